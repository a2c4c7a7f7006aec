/*
 * Shows a yellow name field for an article whose code sits in a caller's formatted field, using
 * table m_tartikli for one company. A value listener on the code field keeps the name in step
 * through GetNaziv, and plain F9 in the name field runs dlg_art, which lists matching articles
 * with a quantity balance and puts the chosen code into the code field, which in turn fires that
 * listener. Two per-company flags read through Fun.GetChk at construction fix the list order and
 * whether a name search is anchored at the start. Optional year, warehouse and a cutoff date from
 * setDate narrow the quantity sums.
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.ParseException;
import java.util.Date;
import java.util.Vector;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

public class M_Tartikli_Combo extends JPanel
{
	String  w_prghelp = "Tartikli_Combo";

	// --- citaj mapu sa konfiguracijom putanji
	String helpDirectory = "", databaseDirectory = "", sNameOfPdf = "", acrobatpath = "", pdfDirectory = "", dateFormat = "dd/MM/yyyy";

	Connection con;
	int        wbrojac = 0;

	JLabel  poruka;       // privremeni tekst / poruka

	/**
	 * Both flags are read once in the constructor; only the value 1 switches behaviour, any other
	 * value keeps the default.
	 */
	int w_sort_naziv      = 0;
	int w_trazi_od_pocetak= 0;
	String w_order_by     = " ", w_like = " ", w_cijena = "  "; 

	JFormattedTextField w_nazart;
	String              datum = "";

	/**
	 * Constructor
	 */
	public M_Tartikli_Combo(JFormattedTextField sifart, int p_brojst, String poduzece)
	{
		// Empty year and warehouse leave those filters out of the dlg_art query.
		this(sifart,p_brojst,poduzece,"","");
	}  

	/**
	 * Constructor
	 */
	public M_Tartikli_Combo(final JFormattedTextField sifart, int p_brojst, final String poduzece, final String godina, final String skladiste)
	{
		// --- citaj mapu sa konfiguracijom putanji
		try
		{
			IniXml.IniXml();
		}
		catch(Exception ep)
		{
			ep.printStackTrace();
		}
		
		wbrojac           = p_brojst;
		helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");

		con          = IniXml.getConnection();
		
	  // With w_sort_naziv 1 the list is ordered by name, otherwise by code; with
	  // w_trazi_od_pocetak 1 the name pattern has no leading %, so VIJ matches only names starting
	  // with VIJ rather than names containing it.
	  w_sort_naziv       = Fun.GetChk(con, poduzece, "Tartikli_Combo", 1);
	  w_trazi_od_pocetak = Fun.GetChk(con, poduzece, "Tartikli_Combo", 2);
	  if (w_sort_naziv == 1) 
	  	  w_order_by = " order by t1.nazart";
	  else 
	  	  w_order_by = " order by t1.sifart";
	  
	  if (w_trazi_od_pocetak == 1) w_like = "";
	  else w_like = "%";		

	  this.setLayout(new BorderLayout());
		// kod promjene sifre postavi naziv artikla
		sifart.addPropertyChangeListener("value", new PropertyChangeListener()
		{
			public void propertyChange(PropertyChangeEvent e)
			{
				// get source with etField
				Object tf = e.getSource();
				// commit the last edit
				try
				{
					((JFormattedTextField) tf).commitEdit();
				}
				catch(ParseException ep)
				{
				}
				// get text-value and set it
				try
				{
					// Trimmed value: blank clears the name, anything else is looked up; a null
					// value throws inside the try and the name is left unchanged.
					String tv = ((JFormattedTextField) tf).getValue().toString().trim();
					if (tv.compareTo("") != 0)
						w_nazart.setValue(GetNaziv(poduzece, tv));
					else
						w_nazart.setValue(new String(""));
				}
				catch(Exception er)
				{
				}
			}
		});

		MaskFormatter f_naziv25 = null;
		try
		{
			f_naziv25 = new MaskFormatter("***********************************");
		}
		catch(ParseException e)
		{
			e.printStackTrace();
		}

		w_nazart = new JFormattedTextField(f_naziv25);
		w_nazart.setToolTipText(Fun.Convert("Ukucaj dio naziva i pritisni F9"));
		w_nazart.setColumns(20);
		w_nazart.addKeyListener(new KeyListener()
		{
			public void keyPressed(KeyEvent e)
			{
				if(w_nazart.isEditable() && !isNavigationKey(e.getKeyCode()) && isTypeAheadKey(e))
				{
					switch(e.getKeyCode()) // F9 otvara popis artikala
					{
						case KeyEvent.VK_F9:
							// datum is whatever setDate last stored, empty until then.
							String sifra = dlg_art(poduzece, godina, skladiste, datum, w_nazart);
							if(sifra != null)
							{
								// Setting the code fires the value listener above, which fills in
								// the name, as long as the code differs from the current value.
								sifart.setValue(sifra);
							}
							e.consume();
							break;
					}
				}
			}

			public void keyTyped(KeyEvent e)
			{
			}

			public void keyReleased(KeyEvent e)
			{
			}

			boolean isTypeAheadKey(KeyEvent e)
			{
				if(!e.isAltDown() && !e.isControlDown() && !e.isMetaDown()) return true;
				return false;
			}

			protected boolean isNavigationKey(int keyCode)
			{
				// up and down keys are used for navigation and aren't type-ahead
				if(keyCode == KeyEvent.VK_UP || keyCode == KeyEvent.VK_DOWN || keyCode == KeyStroke.getKeyStroke("KP_UP").getKeyCode() || keyCode == KeyStroke.getKeyStroke("KP_DOWN").getKeyCode())
					return true;
				else
					return false;
			}
		});

		w_nazart.setBackground(new Color(0xFF, 0xFF, 0xCC));
		new LazyClose(sifart,con).start();
		try
		{
			this.add(w_nazart, BorderLayout.CENTER);
		}
		catch(Exception e)
		{
			System.out.println(e.getMessage());
		}

	} // end of Constructor

	private String dlg_art(String poduzece,String godina, String skladiste, String datum, JFormattedTextField trazi)
	{
		String[] lista = new String[0];
		Vector popak = new Vector();
		String selection = null;
		String selectedName;
		String srow, sql, sifart, nazart1, uzorak;
		double koli = 0.,kolu = 0.;

		try
		{
	    // Text that parses to a positive integer is taken as a code prefix; anything else,
	    // including 0 or a negative number, searches by name.
	    int ppp = 0;
	    try {
	    	     ppp = Integer.parseInt(trazi.getText().trim());
	        }
	    catch(Exception e){};
		    con = IniXml.getConnection();

		    // The inner union sums kolicina from m_tizdsta as koli and kolula from m_tprista as
		    // kolu per article; the left join keeps articles with neither, and coalesce turns
		    // their sums into 0.
		    sql = "select " +
		          "   t1.sifart, " + 
		          "   t1.nazart, " +
		          "   sum(coalesce(t2.koli,0)) as koli, " +
		          "   sum(coalesce(t2.kolu,0)) as kolu " +
		          " from m_tartikli t1 " +
		          "left join " + 
		          "      ( " + 
		          "        select " + 
		          "          poduzece, " + 
		          "          sifart, " + 
		          "          sum(coalesce(kolicina,0)) as koli, " + 
		          "          0 as kolu " + 
		          "        from m_tizdsta " + 
		          "        where " + 
		          "              poduzece = ?"; 
		          // Each optional filter is appended only when its value is non-empty, and the
		          // binding loop below must add parameters in this same order.
		          if (godina.compareTo("") != 0) sql += "          and godizd   = ?";
		          if (skladiste.compareTo("") != 0) sql += "          and sifskla  = ?";
		          if (datum.compareTo("") != 0) sql += "          and datizd   <= ? ";
		          sql += "       group by 1,2" +
		          "   union all " +
		          "        select " + 
		          "           poduzece, " + 
		          "          sifart, " + 
		          "          0 as koli, " + 
		          "          sum(coalesce(kolula,0)) as kolu " + 
		          "        from m_tprista t0 " + 
		          "          where " + 
		          "                poduzece = ?";
		          if (godina.compareTo("") != 0) sql += "          and godpri   = ?";
		          if (skladiste.compareTo("") != 0) sql += "          and sifskla  = ?";
		          if (datum.compareTo("") != 0) sql += "          and datpri   <= ? ";
		          sql += "       group by 1,2 " +
		          "        ) t2 on " +  
		          "                t2.poduzece = t1.poduzece " + 
		          "           and t2.sifart   = t1.sifart " +  
		          " where " +         
		          "        t1.poduzece  = ?";
		          // Example: text 105 gives t1.sifart like 105%; text vijak with w_like set to %
		          // gives upper(t1.nazart) like %VIJAK%.
		          if (ppp > 0)
		          {
		        	  sql += "  and t1.sifart   like ?";
		        	  uzorak = trazi.getText().trim() + "%";
		          }
		          else
		          {
		        	  sql += "   and upper(t1.nazart)    like ?";
		        	  uzorak = w_like + trazi.getText().toUpperCase().trim() + "%";
		          }
		          sql += " group by 1,2 " + w_order_by;

		PreparedStatement stmt_read = con.prepareStatement(sql);
		// uvjet pretrazivanja dolazi iza datumskih parametara
		int parIndex = 1;
		java.sql.Date sqlDatum = null;
		if (datum.compareTo("") != 0) 
		{
			// The date string must match dateFormat; the cutoff is inclusive because the query
			// compares with <=.
			Date ldatum = Fun.Str2Date(datum, dateFormat);	
		   	sqlDatum = new java.sql.Date(ldatum.getTime() );
		}
		for (int i = 0; i < 2; i++)
		{
			stmt_read.setString(parIndex++, poduzece);
			if (godina.compareTo("") != 0) stmt_read.setString(parIndex++, godina);
			if (skladiste.compareTo("") != 0) stmt_read.setString(parIndex++, skladiste);
			if (sqlDatum != null) stmt_read.setDate(parIndex++, sqlDatum);
		}
		stmt_read.setString(parIndex++, poduzece);
		stmt_read.setString(parIndex, uzorak);
		   	ResultSet rs = stmt_read.executeQuery();
		     while(rs.next()) 
		     {
		     	sifart     = Fun.myGetString(rs, "sifart").trim();
		     	nazart1    = Fun.myGetString(rs, "nazart").trim();
		     	kolu       = Fun.myGetDouble(rs, "kolu");
		     	koli       = Fun.myGetDouble(rs, "koli");
		     	// Code cut to 13 characters, then " - ", the name cut to 45, then kolu minus koli
		     	// passed to RFormat.RFormat with 0 and 12; e.g. kolu 10 and koli 4 give 6.
		     	srow = (sifart + " " + RFormat.Repeat(" ", 13)).substring(0, 13) + " - " + 
		     	       (nazart1 + " " + RFormat.Repeat(" ", 45)).substring(0, 45) + " " +
		     	       RFormat.RFormat((kolu - koli), 0, 12);
		     	popak.add(srow);
		    }
		    stmt_read.close();
		    rs.close();
		    lista = (String[]) popak.toArray(lista);
		    // The first row is preselected, or an empty string when nothing matched.
		    ListDialog.initialize(trazi, lista, "Odaberi artikal", "Popis artikala za dani uvjet:", 550);
		    selectedName = ListDialog.showDialog(trazi, lista.length > 0 ? lista[0] : "");
		    try
		    {
		    	// The first 13 characters hold the code; a null or too short selection throws and
		    	// leaves selection null, so the caller keeps the old code.
		    	selection = new String(selectedName.substring(0, 13).trim());
		    }
		    catch(Exception e) {};
		    return selection;
		}
		catch(Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return selection;
	} // end of dlg_art

	// *************************************************************************************
	// MASTER ARTIKAL get naziv artikla
	// *************************************************************************************
	private String GetNaziv(String poduzece, String sifart)
	{
		String nazart1 = "";
		String result  = "";
		String sql;

		try
		{
			con = IniXml.getConnection();
			// Matches sifart exactly as passed, without trimming or uppercasing it.
			sql = "select        nazart    " + "  from m_tartikli  " + " where poduzece = ?" + "   and sifart  = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, poduzece);
			stmt_read.setString(2, sifart);
			ResultSet rs        = stmt_read.executeQuery();
			if(rs.next())
			{
				nazart1 = Fun.myGetString(rs, "nazart").trim();
				// A trailing space is added to the name; no row or an error returns an empty
				// string.
				result  = nazart1 + " ";
			}
			stmt_read.close();
			rs.close();
		}
		catch(Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return result;
	} // end of naziv
	
	/**
	 * Affects only later F9 lookups; an empty string removes the date filter, and any other value
	 * must follow dateFormat.
	 */
	public void setDate(String dat)
	{
		datum = dat;
	}
	
	protected void finalize()
	{
	}	// end of finalize 
  
	/**
	 * Focus is handed to the name field through invokeLater, so it is applied after events already
	 * queued on the Swing thread.
	 */
	public void requestFocus()
	{
	      SwingUtilities.invokeLater(new Runnable() {
	          public void run() {
	        	  w_nazart.requestFocus();
	              }
	          });
	}

} // end of class
