/*
 * Array helpers that work on a half-open range [start, end). The object and int shuffles are
 * in-place Fisher–Yates shuffles. sort goes through qsort, which either partitions the range
 * around a random pivot or hands it to the exchange sort bubble, ordering elements by the given
 * comparator.
 */
package com.jalreto.game.gamelib.common;

import java.util.Comparator;
import java.util.Random;

public class ArrayUtils {
	private static Random random = new Random();
	/**
	 * Exchange sort over [start, end): on each pass of i, any later element that compares smaller
	 * is swapped into o[i], so after that pass o[i] holds the smallest remaining value.
	 */
	private static void bubble(Object[] o, Comparator cmp, int start, int end)
	{
		for (int i=start;i<end;i++)
			for (int j=i+1;j<end;j++)
			{
				int cmp_r= cmp.compare(o[i], o[j]);
				if (cmp_r>0)
				{
					Object o2=o[i];
					o[i]=o[j];
					o[j]=o2;
				}	
			}
	}
	
	public static void shuffle(Object []o, int start, int end)
	{
		Random r = new Random();
		for (int i=start;i<end;i++)
		{
			// Picks from the slice [i, end) that is not yet fixed; with i = 2 and end = 5,
			// nextInt(3) gives 0..2, so position falls in 2..4.
			int position = r.nextInt(end - i) + i;
			Object pivot=o[position];
			o[position]=o[i];
			o[i]=pivot;
		}	
	}
	
	public static void shuffle(int []o, int start, int end)
	{
		Random r = new Random();
		for (int i=start;i<end;i++)
		{
			int position = r.nextInt(end - i) + i;
			int pivot=o[position];
			o[position]=o[i];
			o[i]=pivot;
		}	
	}
	
	public static void sort(Object[] o, Comparator cmp, int start, int end)
	{
		qsort(o, cmp, start, end);
	}
	
	public static void qsort(Object[] o, Comparator cmp, int start, int end)
	{
		if (start-end>=30) //30 : coef a tuner
		{
			Object pivot=o[random.nextInt(end-start)+start];

			int new_start=start,new_end=end-1, eq = 0;
			while (new_start !=new_end)
			{
				Object o_end=o[new_end];
				int cmp_r = cmp.compare(pivot, o_end);
				if (cmp_r<0)
				{
					Object tmp=o[new_end];
					o[new_end]=o[new_start];
					o[new_start]=tmp;
					new_start++;
				}
				else if (cmp_r == 0) {
					new_end--;
					eq++;
				}	
				else
				{
					new_end--;
				}
			}
			qsort(o,cmp, start,new_end);
			
			if (eq != new_end-end) 
				qsort(o,cmp,new_end,end);
		}
		else
			bubble(o, cmp, start, end);
	}	
}
