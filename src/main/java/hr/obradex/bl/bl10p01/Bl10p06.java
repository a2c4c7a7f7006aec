/*
 * Shows a window that lists rows of table tblizv for one poduzece, year and oj taken from the
 * command-line arguments, with columns brblag, brojbi, the two dates and saldobi. The constructor
 * reads connection settings through IniXml, opens a JDBC connection and fills the JTable once from
 * getFileStats. It then wires buttons that reload the table through pomrefresh, run a help PDF
 * path through Fun.run, or pass the selected row to Bl10p06_1 or Bl10p06_101. Both queries use the
 * shared connection con, the fields w_poduzece, w_godina and w_trgovina, and the filter strings
 * sql_where and sql_filter. getFileStats fixes the table's row count, and pomrefresh can only
 * overwrite cells of those rows.
 */
package hr.obradex.bl.bl10p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class Bl10p06 extends MyJFrame {

	/**
	 * Base name of the help file; the help button turns it into helpDirectory + "/Bl10p06.pdf".
	 */
	public String w_prghelp            = "Bl10p06";
	/**
	 * Set from IniXml.opcije in the constructor; each get passes "N/A" as its default value.
	 */
	public String helpDirectory        = "";
	public String databaseDirectory    = "";
	public String sNameOfPdf           = "";
	public String acrobatpath          = "";
	public String pdfDirectory         = "";
	public String dbDriver             = "";
	public String dbUrl                = "";
	public String dbUser               = "";
	public String dbPassword           = "";
	/**
	 * Used by getFileStats, pomrefresh and the print button's Fun.GetChk call; stays null if the
	 * driver or connection step fails, and later queries then throw inside their own try blocks.
	 */
	public Connection con;
	/**
	 * getFileStats sets it from count(*) and sizes its result array with it; pomrefresh sets it to
	 * 200 as the number of table rows it writes.
	 */
	public int wbrojac;
	/**
	 * Message line under the table; it is created near the end of the constructor, after the
	 * listeners that write to it, which works because listeners only run once the window is shown.
	 */
	protected JLabel poruka;
	/**
	 * Text spliced into both queries between the oj condition and the godina > 0 test; pomrefresh
	 * recomputes it from w_brblag at the start of every call.
	 */
	public String sql_where = "";
	/**
	 * Spliced in right after sql_where; this class never assigns it.
	 */
	public String sql_filter = "";
	/**
	 * Fields w_poduzece to w_status come from args[0] to args[5]; poduzece, godina and trgovina
	 * are bound as the three query parameters (trgovina against column oj), and all six are copied
	 * into par for the report programs.
	 */
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";
	/**
	 * brblag of the first and the last row read by the latest query.
	 */
	public String w_prvi = "";
	public String w_zadnji = "";
	public JComponent p_artikal;
	/**
	 * Holds a whole number; "0" means no brblag filter in pomrefresh and in the search button.
	 */
	public JFormattedTextField w_brblag;
	public JFrame frame;

	JTable jt;
	Bl10p06 f1;
	/**
	 * Five headings; JTable takes its column count from this array, so only five columns show even
	 * though getFileStats rows have nine slots.
	 */
	String[] titles  = {Fun.Convert("Blagajna"), Fun.Convert("Br. blagajni\u010dkog\n izvje\u0161taja"), Fun.Convert("Datum Od"), Fun.Convert("Datum do."), Fun.Convert("Saldo.")};
	DefaultTableModel _model = new DefaultTableModel();


	/**
	 * Expects at least seven arguments in the order poduzece, nivo, skladiste, trgovina, godina,
	 * status, operater; fewer throw ArrayIndexOutOfBoundsException here, which main catches.
	 */
	public Bl10p06(String args[]) {
		super.setTitle("Blagajni\u010dki izvje\u0161taji");
		f1 = this;
		setSize(600, 560);
		w_poduzece = args[0];
		w_nivo     = args[1];
		w_skladiste= args[2];
		w_trgovina = args[3];
		w_godina   = args[4];
		w_status   = args[5];
		w_operater = args[6];
		

	   	//                     +++++++++++++++++++++++++++++++++++++++++
	   	//                     + DOHVATA      KONEKCIJE               +
	   	//                     +++++++++++++++++++++++++++++++++++++++++
		new IniXml();

	    
	    
		try 
		{
			// Loads the settings read below; a failure is only printed and construction goes on.
			IniXml.IniXml();
		}
		catch (Exception ep)
		{
			ep.printStackTrace();
		}
		
		try 
		{
			helpDirectory         = IniXml.opcije.get("helpDirectory"    , "N/A"); 
			databaseDirectory     = IniXml.opcije.get("databaseDirectory", "N/A"); 
			pdfDirectory          = IniXml.opcije.get("pdfDirectory"     , "N/A");                       
			acrobatpath           = IniXml.opcije.get("acrobatpath"      , "N/A");
			dbDriver              = IniXml.opcije.get("dbDriver"         , "N/A"); 
			dbUrl                 = IniXml.opcije.get("dbUrl"            , "N/A"); 
			dbUser                = IniXml.opcije.get("dbUser"           , "N/A"); 
			dbPassword            = IniXml.opcije.get("dbPassword"       , "N/A");
				
		    try 
		    {
		    	String databaseDriverName = dbDriver;
		    	// Loading and instantiating the driver class lets it register with DriverManager
		    	// before getConnection looks for a driver for dbUrl.
		    	Class.forName (databaseDriverName).newInstance();
		    	
		    	con = DriverManager.getConnection (dbUrl,dbUser,dbPassword);
		    }
		    catch (Exception sqle) 
		    {
		    	// On failure con stays null and the window still opens, with queries failing
		    	// later.
		    	sqle.printStackTrace();  
		    	System.out.println (sqle.getMessage());
		    }			    
		    
		    
		    // con is read only when the window closes, so this closes whichever connection the
		    // field holds at that moment; any exception, including a null con, is swallowed.
		    f1.addWindowListener(
	  	      new WindowAdapter() {
	  	        public void windowClosing(WindowEvent e) {
	  	          try {
	  	            con.close();
	  	          }
	  	          catch (Exception e1) {}
	  	        }
		    });
		    
			
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	   	

		
		
		
		
		
		
	    
	   	//                     +++++++++++++++++++++++++++++++++++++++++
	   	//                     + DOHVATA      KONEKCIJE               +
	   	//                     +++++++++++++++++++++++++++++++++++++++++
			helpDirectory         = IniXml.opcije.get("helpDirectory"    , "N/A"); 
			databaseDirectory     = IniXml.opcije.get("databaseDirectory", "N/A"); 
			pdfDirectory          = IniXml.opcije.get("pdfDirectory"     , "N/A");                       
			acrobatpath           = IniXml.opcije.get("acrobatpath"      , "N/A");
			dbDriver              = IniXml.opcije.get("dbDriver"         , "N/A"); 
			dbUrl                 = IniXml.opcije.get("dbUrl"            , "N/A"); 
			dbUser                = IniXml.opcije.get("dbUser"           , "N/A"); 
			dbPassword            = IniXml.opcije.get("dbPassword"       , "N/A");
				
		    // Pattern with no grouping and no decimals, so the field shows its value as a plain
		    // whole number.
		    DecimalFormat f_brblag     = new DecimalFormat("########0");
		    w_brblag    = new JFormattedTextField(f_brblag);
		    // Starts at 0, the value that means no brblag filter.
		    w_brblag.setValue(new Integer(0));		
			

		    try 
		    {
		    	String databaseDriverName = dbDriver;
		    	Class.forName (databaseDriverName).newInstance();
		    	// con is reassigned here, and all later queries use this connection.
		    	con = DriverManager.getConnection (dbUrl,dbUser,dbPassword);
		    }
		    catch (Exception sqle) 
		    {
		    	sqle.printStackTrace();  
		    	System.out.println (sqle.getMessage());
		    }
	   	
		
		addWindowListener( new WindowAdapter() {
	      public void windowClosing(WindowEvent e) {
	      }	
		} );


		// Runs the count and read queries with sql_where and sql_filter still empty; the length of
		// the returned array becomes the table's row count.
		Object[][] stats = getFileStats();  		
		jt = new JTable(stats, titles);
		
		DecimalFormat f_iznos      = new DecimalFormat("##,###,##0.00");
		    
		// A JTable built from an array writes setValueAt calls straight into that array, so its
		// row count cannot grow and pomrefresh can only overwrite existing cells.
		jt = new JTable(stats, titles);
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		jt.setColumnSelectionAllowed(false);
		JScrollPane jsp = new JScrollPane(jt);
		// Moved to NORTH further down, because adding a component again to the same container
		// takes it out of its first place.
		getContentPane().add(jsp, BorderLayout.CENTER);
		getContentPane().setBounds(75,90,600,600);
	    
		Font pomfont = new Font ("Dialog", Font.BOLD, 15);
		jt.getTableHeader().setFont(pomfont);
		// One renderer instance serves every column header.
		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();		
		  
		@SuppressWarnings("unchecked")
		Enumeration<TableColumn> enum1 = jt.getColumnModel().getColumns();
		while (enum1.hasMoreElements())
		{
			((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
		}
			  

		jt.getColumnModel().getColumn(0).setPreferredWidth(80);
		jt.getColumnModel().getColumn(1).setPreferredWidth(80);
		jt.getColumnModel().getColumn(2).setPreferredWidth(80);
		jt.getColumnModel().getColumn(3).setPreferredWidth(80);
		jt.getColumnModel().getColumn(4).setPreferredWidth(95);
		
		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

		DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
		renderer_center.setHorizontalAlignment(SwingConstants.CENTER);

		DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
		renderer_left.setHorizontalAlignment(SwingConstants.LEFT);

		// Text columns 0 to 3 are right-aligned.
		TableColumn namecol0 = jt.getColumnModel().getColumn(0);
		namecol0.setCellRenderer(renderer_right);

		TableColumn namecol2 = jt.getColumnModel().getColumn(1);
		namecol2.setCellRenderer(renderer_right);

		TableColumn namecol3 = jt.getColumnModel().getColumn(2);
		namecol3.setCellRenderer(renderer_right);
	
		TableColumn namecol4 = jt.getColumnModel().getColumn(3);
		namecol4.setCellRenderer(renderer_right);

		TableColumn namecol5 = jt.getColumnModel().getColumn(4);
		// Column 4 holds Double values from saldobi, which DecimalRenderer casts and formats with
		// f_iznos.
		namecol5.setCellRenderer(new DecimalRenderer(f_iznos));


		JButton JB_help = new JButton (Fun.Convert("Pomo}"));
		JB_help.setMnemonic('H');
		JButton JB_pocetak = new JButton (Fun.Convert("Po~etak"));
		JButton JB_nazad = new JButton (Fun.Convert("Nazad"));
		JButton JB_trazi = new JButton (Fun.Convert("Tra`i"));
		JB_trazi.setMnemonic('T');
		JButton JB_stampa = new JButton (Fun.Convert("[tampa"));
		JB_stampa.setMnemonic('P');
		JButton JB_prenesi = new JButton (Fun.Convert(""));
		
		// Reloads the table; pomrefresh replaces sql_where from w_brblag before it queries.
		JB_nazad.addActionListener(new ActionListener() {
	          public void actionPerformed(ActionEvent evt) {
	            try {
	      	  	  sql_where = "";
	        	  pomrefresh();
	            }
	            catch (Exception e) {
	              e.printStackTrace();
	            }
	          }
	    });
		
		// Reloads the table; as with Nazad, the filter applied comes from w_brblag inside
		// pomrefresh.
		JB_pocetak.addActionListener(new ActionListener() {
	          public void actionPerformed(ActionEvent evt) {
	            try {
	            	sql_where = "  ";
	              	pomrefresh();
	            } catch (Exception e) {
	              e.printStackTrace();
	            }
	          }
	    });
		
		JB_trazi.addActionListener(new ActionListener() {
	          public void actionPerformed(ActionEvent evt) {
	      	    String[] par={"","","","","","","","",""};
    		  	par[0]= w_poduzece;     //poduzece
    		  	par[1]= w_nivo;       //nivo
    	        par[2]= w_skladiste;    //skladiste
    	  		par[3]= w_trgovina;     //trgovina
    	  		par[4]= w_godina;      //godina
    	  		par[5]= w_status;     //status
    	  		par[6]= "Bl10p06_1";     //operater
    	 
    	  		try 
    	  		{
    	  			par[6]= w_operater; 
    	  			// Any text other than "0" filters by that brblag; Long.parseLong throws on
    	  			// non-numeric text, and the catch then prints it without reloading.
    	  			if (w_brblag.getText().trim().compareTo("0") != 0)
    	  			{
    	  				sql_where = " and t1.brblag = " + Long.parseLong(w_brblag.getText().trim());  					
    	  			}
    	  			else
    	  			{
    	  				sql_where = "";
    	  			}
    	  			pomrefresh();
    	  			// Clears any earlier message after a reload.
    	  			poruka.setForeground(Color.red);
    	  			poruka.setText(Fun.Convert(""));
    	  		}
    	  		catch (Exception ep)
    	  		{
    	  			ep.printStackTrace();  
    	  		}
	          }
	    });
		
		JB_stampa.addActionListener(new ActionListener() {
	          public void actionPerformed(ActionEvent evt) {
	      	    String[] par={"","","","","","","","","","","",""};
	      	    // -1 when no row is selected.
	      	    int yk = jt.getSelectedRow();
    		  	par[0]= w_poduzece;     //poduzece
    		  	par[1]= w_nivo;       //nivo
    	        par[2]= w_skladiste;    //skladiste
    	  		par[3]= w_trgovina;     //trgovina
    	  		par[4]= w_godina;      //godina
    	  		par[5]= w_status;     //status
    	  		par[6]= "Bl10p06_1";     //operater
    	 
    	  		try 
    	  		{
    	  			if (yk > -1)
    	  			{
	    	  			par[6]= w_operater;
	    	  			// Columns 2 and 3 go as displayed dd-MM-yyyy text, then brblag and brojbi;
	    	  			// any selected row counts, including rows pomrefresh filled with spaces.
	    	  			par[7]= jt.getValueAt(yk,2).toString();
	    	  		  	par[8]= jt.getValueAt(yk,3).toString();
	    	  		  	par[9]= jt.getValueAt(yk,0).toString();
	    	  		  	par[10]= jt.getValueAt(yk,1).toString();
					    // The int from Fun.GetChk for this poduzece with "Bl04p01" and 3, passed
					    // on as decimal text.
					    par[11] = Integer.toString(Fun.GetChk(con,w_poduzece,"Bl04p01",3));
	    	  		  	
	    	  		  	
	    	  		  	// Yes runs Bl10p06_1 and no runs Bl10p06_101; both receive the same
	    	  		  	// twelve-element par through their main.
	    	  		  	if (Fun.DaNeDialog(frame,"Sa datumom"))
	    	  		  	{
	    	   			 	Bl10p06_1 myprg = new Bl10p06_1();
	    				 	myprg.main(par);
	    			 	}
	    				else
	    				{
	    	   			 	Bl10p06_101 myprg = new Bl10p06_101();
	    				 	myprg.main(par);
	    				}
	    	  		  	
	    	  			poruka.setForeground(Color.red);
	    	  			poruka.setText(Fun.Convert(""));
    	  			}
    	   			else
    	   			{
    	   				poruka.setForeground(Color.red);
    	   				poruka.setText(Fun.Convert("Selektiraj zve\u0161taj"));	
    	   			}
  	  				poruka.setForeground(Color.red);
	    	  		poruka.setText(Fun.Convert(""));
    	  		}
    	  		catch (Exception ep)
    	  		{
    	  			ep.printStackTrace();  
    	  		}
	          }
	    });
		
		
		JB_help.addActionListener(new ActionListener() {
	          public void actionPerformed(ActionEvent evt) {
	        	  // With helpDirectory "/pomoc" the single argument is "/pomoc/Bl10p06.pdf".
	        	  String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
	        	  try 
	        	  {
					Fun.run(ppp);
	        	  }
	        	  catch (Exception e) 
	        	  {
	        		  e.printStackTrace();
	        	  }
	          }
	    });		

		// Reloads the table through pomrefresh and clears the message.
		JB_prenesi.addActionListener(new ActionListener() {
	          public void actionPerformed(ActionEvent evt) {
	      	    String[] par={"","","","","","","","",""};

    		  	par[0]= w_poduzece;     //poduzece
    		  	par[1]= w_nivo;       //nivo
    	        par[2]= w_skladiste;    //skladiste
    	  		par[3]= w_trgovina;     //trgovina
    	  		par[4]= w_godina;      //godina
    	  		par[5]= w_status;     //status
    	  		par[6]= "";     //operater
    	 
    	  		try 
    	  		{
    	  			par[6]= w_operater;   

	    	  		pomrefresh();
	    	  			
	    	  		poruka.setForeground(Color.red);
	    	  		poruka.setText(Fun.Convert(""));
	    	  	}
    	  		catch (Exception ep)
    	  		{
    	  			ep.printStackTrace();  
    	  		}
	          }
	    });		
		
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
	    poruka.setForeground(Color.red);
	    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
	    // JPanel defaults to FlowLayout, so the BorderLayout constraint passed to add has no
	    // effect and the label sits centred in a row.
	    JPanel p1 = new JPanel(); 
	    p1.add (poruka, BorderLayout.CENTER);

		JPanel p = new JPanel();
		// Buttons show left to right in add order: Stampa, Pocetak, Nazad, Trazi, Pomoc.
		p.add(JB_stampa, BorderLayout.CENTER);
		p.add(JB_pocetak, BorderLayout.CENTER);
		p.add(JB_nazad, BorderLayout.CENTER);
		p.add(JB_trazi, BorderLayout.CENTER);
		p.add(JB_help, BorderLayout.CENTER);
		
		Container contentPane = getContentPane();
		// Re-adding jsp moves it from CENTER to NORTH, leaving the message panel in CENTER and the
		// buttons in SOUTH.
		contentPane.add(jsp, BorderLayout.NORTH);
		contentPane.add(p1, BorderLayout.CENTER);
		contentPane.add(p, BorderLayout.SOUTH);
		Fun.center(this);
	}

	/**
	 * Cell renderer that shows a value as dd.MM.yyyy, right-aligned.
	 */
	class DateRenderer extends DefaultTableCellRenderer {
		DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
 		
		public DateRenderer() { super(); }

		public void setValue(Object value) 
		{
      		if (formatter==null) 
      		{
        		formatter = DateFormat.getDateInstance();
    			setHorizontalAlignment(SwingConstants.RIGHT);
      		}
      	    // A null shows as empty text; other values go to DateFormat.format, which accepts a
      	    // Date or a Number and throws IllegalArgumentException for other types.
      	    setText((value == null) ? "" : formatter.format(value));
			setHorizontalAlignment(SwingConstants.RIGHT);
   		}		
	}



	
	/**
	 * Counts matching rows first to size the result array, then reads them ordered by brblag and
	 * brojbi; returns null if any step throws, including when con is null.
	 */
	public Object[][] getFileStats()
	{
		try 
		{
	    	String sql = "select     brblag  ," +
			             "       brojbi  ," +
			             "       datumod ," +       
			             "       datumdo ," +       
			             "       saldobi   " +
			             "from  tblizv      " +
    			         "where   poduzece = ? and " +
    			         "         godina   = ? and " +
    			         "         oj       = ? and " +
    			         sql_where + 
    			         sql_filter +
    			         "         godina   > 0 " +
				         " order by brblag,brojbi ";

	    	// Takes the same three parameters as the read query; with both filter strings empty it
	    	// counts every row for the poduzece, godina and oj.
	    	String sql_count = "select   count(*) from  tblizv      " +
			         "where   poduzece = ? and " +
			         "         godina   = ? and " +
			         "         oj       = ?" +
	    			 sql_where + 
		    		 sql_filter;
		    
			PreparedStatement  stmt_count  = con.prepareStatement (sql_count);
			stmt_count.setString(1, w_poduzece);
			stmt_count.setString(2, w_godina);
			stmt_count.setString(3, w_trgovina);
			ResultSet  rs1 = stmt_count.executeQuery ();    
			// count(*) always returns exactly one row, so next() needs no check.
			rs1.next();
			wbrojac = rs1.getInt(1);
			rs1.close();
			stmt_count.close();
				  
			Fun.MyDebug(sql);
			PreparedStatement  stmt_read  = con.prepareStatement (sql);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setString(2, w_godina);
			stmt_read.setString(3, w_trgovina);
			ResultSet  rs = stmt_read.executeQuery ();    

			// Nine slots per row but only 0 to 4 are filled; rows past the last one read stay
			// null.
			Object results[][] = new Object[wbrojac][9];
			int i = 0;
			// Stopping at wbrojac keeps i inside the array if rows were added between the count
			// and this read.
			while (i < wbrojac && rs.next())  
			{
			 
			 if (i == 0)  
			 {
				w_prvi = rs.getString("brblag");
			 }
			 w_zadnji = rs.getString("brblag");

				 try 
				 {
					// Rearranges a year-month-day text to day-month-year by position: characters
					// 0-3 are the year, 5-6 the month, and from 8 to the end the day, so any time
					// part after the day stays in the day text. A null value or a string shorter
					// than eight characters throws, and the catch puts the dotted placeholder
					// instead.
					String ddd = rs.getString("datumod");
					String dday 	= ddd.substring(8); 
					String dmonth 	= ddd.substring(5,7); 
					String dyear 	= ddd.substring(0,4); 
					String novi_datum = dday + "-" + dmonth + "-" + dyear;
					results[i][2] = novi_datum;
				 }
				 catch (Exception  sqlf) 
				 {
					 results[i][2] = "  .  .    ";
				 }
				 

			  results[i][0] = rs.getString("brblag");  			  
			  results[i][1] = rs.getString("brojbi");  			  


				 try 
				 {
					String ddd = rs.getString("datumod");
					String dday 	= ddd.substring(8); 
					String dmonth 	= ddd.substring(5,7); 
					String dyear 	= ddd.substring(0,4); 
					String novi_datum = dday + "-" + dmonth + "-" + dyear;
					results[i][2] = novi_datum;
				 }
				 catch (Exception  sqlf) 
				 {
					 results[i][2] = "  .  .    ";
				 }			  

				 try 
				 {
					// Same conversion for datumdo, written to column 3.
					String ddd = rs.getString("datumdo");
					String dday 	= ddd.substring(8); 
					String dmonth 	= ddd.substring(5,7); 
					String dyear 	= ddd.substring(0,4); 
					String novi_datum = dday + "-" + dmonth + "-" + dyear;
					results[i][3] = novi_datum;
				 }
				 catch (Exception  sqlf) 
				 {
					 results[i][3] = "  .  .    ";
				 }			  
			  
			  
			  // Boxed as Double because DecimalRenderer casts column 4 values to Double; a SQL
			  // NULL comes back from getDouble as 0.0.
			  results[i][4] = new Double(rs.getDouble("saldobi"));  			  
			  i++;
			}
			rs.close();
			stmt_read.close();
	   		return results;
	    	
		} 
		catch (Exception sqle) 
		{
			sqle.printStackTrace();  
			System.out.println (sqle.getMessage());
			return null;
		}
	}

	
	/**
	 * Re-runs the read query with the current w_brblag filter and writes result rows into the
	 * existing table cell by cell, blanking rows past the end of the result. It then sets the
	 * header renderers, widths and cell renderers again as the constructor does.
	 */
	public void pomrefresh()
	{
	    DecimalFormat f_iznos      = new DecimalFormat("##,###,##0.00");
	    if (w_brblag.getText().trim().compareTo("0") != 0)
	    {
	    	// The number is bound as parameter 4 below, so non-numeric input throws there,
	    	// before the rows are written, and leaves the table unchanged.
	    	sql_where =  " brblag = ? and "; 
	    }
	    else
	    {
	    	sql_where = "";
	    }
			

	    try 
	    {
	    	// Here sql_where, when set, ends in "and" and joins onto the godina > 0 test; order by
	    	// 1,2 sorts by brblag, then brojbi.
	    	String sql = "select                      brblag  ," +
			    		 "       brojbi  ," +
		    			 "       datumod ," +
		    			 "       datumdo ," +
    		    	    "       saldobi   " +
		    	    "from  tblizv      " +
		    	    "where   poduzece = ? and " +
			    			 "         godina   = ? and " +
			    			 "         oj       = ? and " +
							 sql_where + 
				    		 sql_filter +
							 "         godina   > 0 " +
							 " order by 1,2 ";

			PreparedStatement  stmt_read  = con.prepareStatement (sql);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setString(2, w_godina);
			stmt_read.setString(3, w_trgovina);
			// Parameter 4 exists only when sql_where holds the brblag condition, so binding it
			// depends on sql_where being non-empty.
			if (sql_where.length() > 0) stmt_read.setLong(4, Long.parseLong(w_brblag.getText().trim()));
			ResultSet  rs = stmt_read.executeQuery ();   
			// Fixed number of rows to write; the loop walks table rows 0 up to 199 in order.
			wbrojac = 200; 
    		int i = 0;
			for (i = 0; i < (int)wbrojac; i++)   
    	    {
  			  if (rs.next() == true)  
  			  {
  			     // The first row read sets w_prvi; every row read updates w_zadnji.
  			     if (i == 0)  
  				 {
  					w_prvi = rs.getString("brblag"); 
  				 }
  			     w_zadnji = rs.getString("brblag");
  			  	 jt.setValueAt(rs.getString("brblag"),i,0);
  			  	 jt.setValueAt(rs.getString("brojbi"),i,1);

				 try 
				 {
					String ddd = rs.getString("datumod");
					String dday 	= ddd.substring(8); 
					String dmonth 	= ddd.substring(5,7); 
					String dyear 	= ddd.substring(0,4); 
					String novi_datum = dday + "-" + dmonth + "-" + dyear;
			  	 	jt.setValueAt(novi_datum,i,2);
				 }
				 catch (Exception  sqlf) 
				 {
					 jt.setValueAt("  .  .    " ,i,2);
				 }
				 

				 try 
				 {
					String ddd = rs.getString("datumdo");
					String dday 	= ddd.substring(8); 
					String dmonth 	= ddd.substring(5,7); 
					String dyear 	= ddd.substring(0,4); 
					String novi_datum = dday + "-" + dmonth + "-" + dyear;
			  	 	jt.setValueAt(novi_datum,i,3);
				 }
				 catch (Exception  sqlf) 
				 {
					 jt.setValueAt("  .  .    " ,i,3);
				 }			  

  			  	 jt.setValueAt(new Double(rs.getDouble("saldobi")),i,4);
  			  }
  			  else
  			  {
    			  // Rows past the result get spaces and 0.00, so values from an earlier load do
    			  // not remain; column 4 gets a Double so DecimalRenderer's cast still works.
    			  jt.setValueAt("    " ,i,2);
    			  jt.setValueAt("    " ,i,0);
    			  jt.setValueAt("    " ,i,1);
    			  jt.setValueAt("    " ,i,3);
    			  jt.setValueAt(new Double(0.00),i,4);
    		  }
  			}
    	  	rs.close();
			stmt_read.close();
		}
	    catch (Exception sqle) 
	  	{
			sqle.printStackTrace();  
		    System.out.println (sqle.getMessage());
	  	}
	    
	    // Sets up the header renderer, widths and cell renderers again, the same way as in the
	    // constructor.
	    MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();		
	    @SuppressWarnings("unchecked")
	    Enumeration<TableColumn> enum1 = jt.getColumnModel().getColumns();
		while (enum1.hasMoreElements())
		{
			((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
		}

		jt.getColumnModel().getColumn(0).setPreferredWidth(80);
		jt.getColumnModel().getColumn(1).setPreferredWidth(80);
		jt.getColumnModel().getColumn(2).setPreferredWidth(80);
		jt.getColumnModel().getColumn(3).setPreferredWidth(80);
		jt.getColumnModel().getColumn(4).setPreferredWidth(95);
		
		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

		DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
		renderer_center.setHorizontalAlignment(SwingConstants.CENTER);

		DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
		renderer_left.setHorizontalAlignment(SwingConstants.LEFT);

		TableColumn namecol0 = jt.getColumnModel().getColumn(0);
		namecol0.setCellRenderer(renderer_right);

		TableColumn namecol2 = jt.getColumnModel().getColumn(1);
		namecol2.setCellRenderer(renderer_right);

		TableColumn namecol3 = jt.getColumnModel().getColumn(2);
		namecol3.setCellRenderer(renderer_right);
	
		TableColumn namecol4 = jt.getColumnModel().getColumn(3);
		namecol4.setCellRenderer(renderer_right);

		TableColumn namecol5 = jt.getColumnModel().getColumn(4);
		namecol5.setCellRenderer(new DecimalRenderer(f_iznos));


	}
  
	/**
	 * Right-aligned renderer that formats numbers with a DecimalFormat; with "##,###,##0.00" and
	 * an English default locale, 1234.5 shows as 1,234.50.
	 */
	class DecimalRenderer extends DefaultTableCellRenderer 
	{
		DecimalFormat formatter;
          
		/**
		 * Builds the DecimalFormat from a pattern and hands it to the other constructor.
		 */
		DecimalRenderer(String pattern) 
        { 
          	this(new DecimalFormat(pattern)); 
        }

        DecimalRenderer(DecimalFormat formatter) 
        {
          this.formatter = formatter;
          setHorizontalAlignment(SwingConstants.RIGHT);
        }

        public void setValue(Object value) 
        {
          // Values must be Double or null; any other type makes the cast throw ClassCastException
          // while the cell is painted.
          setText((value == null) ? "" : formatter.format(((Double)value).doubleValue()));
        }

    } 
	

	/**
	 * Constructor exceptions, such as too few arguments, are printed together with "Error in
	 * main", and no window opens.
	 */
	public static void main(String args [])
	{
		try 
		{
			Bl10p06 tf = new Bl10p06(args);
			tf.setVisible(true);
		}
		catch (Exception e) 
		{
			e.printStackTrace();
			System.out.println("Error in main");		
		}
	}
}
