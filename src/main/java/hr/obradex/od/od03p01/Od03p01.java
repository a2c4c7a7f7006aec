/*
 * Shows the rows of ttipvir_od for one company in a 15-column table, each row joined to nazpart1
 * from tpartner on company and banka, and starts separate programs to add, edit or delete a row.
 * main must run first: it copies seven context arguments into static fields, reads connection
 * settings through IniXml, opens the shared static connection, and only then builds the frame. The
 * constructor fills the table through getFileStats, which reads a row count and then the rows,
 * both under the same company and sql_where filter. The add, edit, delete, print and search
 * buttons first ask Autorizacija with the six context values plus a program name; refresh reloads
 * the rows through pomrefresh, which also reapplies the column formatting.
 */
package hr.obradex.od.od03p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;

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
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * All state below is static, so main, the anonymous listeners and pomrefresh share it without
 * holding a frame reference; a second window in the same JVM would share the same table, label and
 * connection.
 */
@SuppressWarnings({"rawtypes","unchecked"})
public class Od03p01 extends MyJFrame
{
	/*
	 *       Uzmi pridjeli help 
	 */	 
	public static String w_prghelp   = "Od03p01";
	// Set from the helpDirectory option in main; with helpDirectory "/h" the help button passes
	// "/h/Od03p01.pdf" to Fun.run.
	public static String helpDirectory ="";
	
	/*
	 *       Uzmi defaultini direktorij za bazu podataka
	 */
    public static String   databaseDirectory = "";
	
	/*
	 *      Uzmi konfiguracijski file 
	 */
	public static String sNameOfPdf = "";	
	public static String acrobatpath = ""; // putanja do acroreada
	public static String pdfDirectory = ""; // putanja do pdfdirectory	
    // Filled from the options in main; dbDriver is loaded by class name before the URL, user and
    // password are handed to DriverManager.getConnection.
    public static String dbDriver = "";
    public static String dbUrl  = "";
    public static String dbUser = "";
    public static String dbPassword = "";
	

	// Opened once in main, read by getFileStats on every load and refresh, and closed by the
	// window-closing listeners.
	public static Connection con;
	// Row count from the count query; getFileStats reads at most this many rows from the joined
	// query.
	public static int wbrojac = 0;
	
	// Status line created in the constructor; handlers write red messages to it and pomrefresh
	// clears it.
	protected static JLabel poruka;
	// Appended verbatim after the company filter in both the row query and the count query, so it
	// must begin with a space and a connector such as "and", and must not use the t1. prefix,
	// because the count query has no alias.
	public static String sql_where = " ";
	// Context copied from args[0..6] in main; the first six travel to Autorizacija and to the
	// subprograms in every par array.
	public static String  w_poduzece = "0";
	public static String  w_nivo     = "0";
	public static String  w_skladiste = "0";
	public static String  w_trgovina  = "0";
	public static String  w_godina    = "0";
	public static String  w_status    = "0";
	public static String  w_operater  = "";
	
	JFrame f1;	
	static JTable jt ;
	// Fifteen headers; their order must match the values added per row in getFileStats and the
	// indexes 0 to 14 used for widths and renderers.
	static Vector vnames ;
	// Starts empty and is first attached to jt by pomrefresh; until then jt uses the model made by
	// its own constructor.
	static DefaultTableModel _model   = new DefaultTableModel();
	
	// Reads con and w_poduzece through getFileStats, so main must have set both before the frame
	// is built.
	public Od03p01(){
	  super.setTitle(Fun.Convert("Odr`avanje tipova virmana OD"));
	  setSize(800, 555);
	  Fun.center(this);
	  addWindowListener(new WindowAdapter()
	  {
	     // Closing the window closes the shared connection; any failure is only printed.
	     public void windowClosing(WindowEvent e){
	         try {
	        	    con.close();
	            } 
	            catch (Exception sqle)
	            {				         	 			         	 
	        	    sqle.printStackTrace();
	         	 	System.out.println(sqle.getMessage()); 
	         	 	 			         	 
	            }
	     }
	  });
//      Tablica tipova virmana
	  
      Vector stats = getFileStats();

      vnames = new Vector();

 	  // Each label passes through Fun.Convert before display; the embedded \n breaks are for the
 	  // multi-line header renderer installed below.
 	  vnames.add(Fun.Convert("Banka"));
	  vnames.add(Fun.Convert("Naziv banke"));
	  vnames.add(Fun.Convert("Tip \nvirmana"));
	  vnames.add(Fun.Convert("Naziv\nvirmana"));
	  vnames.add(Fun.Convert("Svrha \ndoznake 1"));
      vnames.add(Fun.Convert("Svrha \ndoznake 2"));
	  vnames.add(Fun.Convert("U korist \nra\u010duna 1"));
	  vnames.add(Fun.Convert("U korist \nra\u010duna 2"));
	  vnames.add(Fun.Convert("\u0160ifra"));
	  vnames.add(Fun.Convert("\u017diro \nra\u010dun "));
	  vnames.add(Fun.Convert("Broj \nmodela"));
	  vnames.add(Fun.Convert("Poziv \nna broj"));
	  vnames.add(Fun.Convert("\u0160ifra\nnamjene"));
	  vnames.add(Fun.Convert("IBAN"));
	  vnames.add(Fun.Convert("Vrsta \nosob.prim"));

   jt = new JTable(stats,vnames);
   // With resizing off, the preferred widths set below add up to 1340 pixels against an 800-pixel
   // frame, so the table scrolls sideways instead of squeezing the columns.
   jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
   jt.setColumnSelectionAllowed(false);
     
	JScrollPane jsp = new JScrollPane(jt);
    getContentPane().add(jsp, "Center");
    getContentPane().setBounds(75, 90, 800, 800);
// Set font for table header
    
    Font pomfont = new Font("Dialog", Font.BOLD, 15);
    jt.getTableHeader().setFont(pomfont);

// Set width of columns
    jt.getColumnModel().getColumn(0).setPreferredWidth(60);  //  0 
    jt.getColumnModel().getColumn(1).setPreferredWidth(100); //  1 
    jt.getColumnModel().getColumn(2).setPreferredWidth(60);  //  2 
    jt.getColumnModel().getColumn(3).setPreferredWidth(100); //  3 
    jt.getColumnModel().getColumn(4).setPreferredWidth(100); //  4 
    jt.getColumnModel().getColumn(5).setPreferredWidth(100); //  5
    jt.getColumnModel().getColumn(6).setPreferredWidth(100); //  6
    jt.getColumnModel().getColumn(7).setPreferredWidth(100); //  7
    jt.getColumnModel().getColumn(8).setPreferredWidth(60);	 //  8   
    jt.getColumnModel().getColumn(9).setPreferredWidth(100); //  9 
    jt.getColumnModel().getColumn(10).setPreferredWidth(60); // 10
    jt.getColumnModel().getColumn(11).setPreferredWidth(100);// 11
    jt.getColumnModel().getColumn(12).setPreferredWidth(100);// 12 
    jt.getColumnModel().getColumn(13).setPreferredWidth(100);// 13
    jt.getColumnModel().getColumn(14).setPreferredWidth(100);// 14

//  Viseredni naslovi stupaca
    MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
    // One renderer instance serves the headers of all columns.
    for (Enumeration enum1 = jt.getColumnModel().getColumns();enum1.hasMoreElements();) {
         ((TableColumn) enum1.nextElement()).setHeaderRenderer(h_renderer);
    }

    // Right alignment goes to columns 0, 2, 8 and 10; the other columns keep the default renderer.
    DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
    renderer_right.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
    DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
    renderer_center.setHorizontalAlignment(DefaultTableCellRenderer.CENTER);
    DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
    renderer_left.setHorizontalAlignment(DefaultTableCellRenderer.LEFT);
//  Banka                                        0
    TableColumn namecol0 = jt.getColumnModel().getColumn(0);
    namecol0.setCellRenderer(renderer_right);
//  Banka naziv                                  1
//  Tip virmana                                  2
    TableColumn namecol2 = jt.getColumnModel().getColumn(2);
    namecol2.setCellRenderer(renderer_right);
//  Naziv virmana                                 3
//  Svrha doznake                                 4
//  Svrha doznake 2                               5
//  U korist racuna 1                             6       
//  U korist racuna 2                             7        
//  Sifra                                         8
    TableColumn namecol6 = jt.getColumnModel().getColumn(8);
    namecol6.setCellRenderer(renderer_right);
//  Ziro racun                                    9
//  Broj modela                                   10
    TableColumn namecol8 = jt.getColumnModel().getColumn(10);
    namecol8.setCellRenderer(renderer_right);
//  Poziv na broj                                 11
    JButton JB_dodavanje   = new JButton("Dodavanje");
            JB_dodavanje.setMnemonic('D');
    JButton JB_ispravak   = new JButton("Ispravak");
            JB_ispravak.setMnemonic('I');
    JButton JB_brisi   = new JButton("Brisanje");
            JB_brisi.setMnemonic('B');
    JButton JB_stampa   = new JButton(Fun.Convert("[tampa"));
            JB_stampa.setMnemonic('P');
    JButton JB_trazi    = new JButton(Fun.Convert("Tra`i"));
            JB_trazi.setMnemonic('T');
    JButton JB_refres   = new JButton(Fun.Convert("Osvije`i"));
            JB_refres.setMnemonic('O');
    JButton JB_help     = new JButton(Fun.Convert("Pomo}"));
            JB_help.setMnemonic('H');

    JB_dodavanje.addActionListener(new ActionListener() 
     	{
        public void actionPerformed(ActionEvent evt) 
           {
	    	    // getSelectedRow gives -1 when no row is selected, which the checks below rely on.
	    	    int yk = jt.getSelectedRow();
	    	    
				// Slot 6 first carries the program name that Autorizacija checks, then is
				// overwritten with the operator before the subprogram runs; slot 9 is never filled
				// here.
				String[] par={"","","","","","","","","",""};
				par[0]=w_poduzece;
				par[1]=w_nivo;
				par[2]=w_skladiste;
				par[3]=w_trgovina;
				par[4]=w_godina;
				par[5]=w_status;
				par[6]="Od03p01_1";
				
				// A false answer shows Fun.Greska and nothing is started.
				if (Autorizacija.Autorizacija(par)){

	         			try { 	            			    
	            			// Without a selection Od03p01_1 still runs, but slot 6 keeps
	            			// "Od03p01_1" and slots 7 and 8 stay empty; with one, they hold the
	            			// operator and the selected banka and tipvir.
	            			if (yk>-1){
			             	    par[6]=  w_operater;
			             	    // A null cell makes toString throw NullPointerException, which the
			             	    // catch below prints, so the subprogram is then not started.
			             	    par[7]= jt.getValueAt(yk,0).toString(); // banka
			             	    par[8]= jt.getValueAt(yk,2).toString(); // tipvir
			            		} 	    
	                       // The table is not reloaded when this returns; new rows appear only
	                       // after the refresh button.
	                       Od03p01_1.main(par);  
	                       poruka.setForeground(Color.red);
	             		   poruka.setText(Fun.Convert(" "));
	        		       }
	                  catch(Exception ep){
	         			   ep.printStackTrace();
	         			   }
		           }  // if autorizacija
		        else{
		        	Fun.Greska(f1);
		        	}
	    	   }
	  });         
	    
    JB_ispravak.addActionListener(new ActionListener() 
    	{
        public void actionPerformed(ActionEvent evt) 
           {
	       		// Editing needs a selected row: without one only the status message is set and
	       		// Od03p01_2 is not called.
	       		int yk = jt.getSelectedRow();
	       		
				String[] par={"","","","","","","","","",""};
				par[0]=w_poduzece;
				par[1]=w_nivo;
				par[2]=w_skladiste;
				par[3]=w_trgovina;
				par[4]=w_godina;
				par[5]=w_status;
				par[6]="Od03p01_2";
				
				if (Autorizacija.Autorizacija(par)){

                      try {
                        	if (yk>-1){
                         	    par[6]=  w_operater;
                         	    par[7]= jt.getValueAt(yk,0).toString(); // banka
                         	    par[8]= jt.getValueAt(yk,2).toString(); // tipvir
                        	   	Od03p01_2.main(par);
                       		  	poruka.setForeground(Color.red);
	         		   			poruka.setText(Fun.Convert(" "));
                        		}
                        	else {
            		        	poruka.setForeground(Color.red);
            		        	poruka.setText(Fun.Convert("Selektiraj tip virmana ispravak"));
                        	     }
	        		        }
                      catch(Exception ep){
                      	  ep.printStackTrace();
                      	  }
		           }  // if autorizacija
    		     else{
    		    	 Fun.Greska(f1);   
    		    	 }
    		  }
   });			 

   JB_brisi.addActionListener(new ActionListener() 
    	{
        public void actionPerformed(ActionEvent evt) 
           {
	    	    // Same pattern as editing: Od03p01_3 gets the selected banka and tipvir, and with
	    	    // no selection the status line asks for one.
	    	    int yk = jt.getSelectedRow();
	    	    
				String[] par={"","","","","","","","","",""};
				par[0]=w_poduzece;
				par[1]=w_nivo;
				par[2]=w_skladiste;
				par[3]=w_trgovina;
				par[4]=w_godina;
				par[5]=w_status;
				par[6]="Od03p01_3";
				
				if (Autorizacija.Autorizacija(par)){

	         			try { 	            			    
	            			if (yk>-1){
			             	    par[6]=  w_operater;
			             	    par[7]= jt.getValueAt(yk,0).toString(); // banka
			             	    par[8]= jt.getValueAt(yk,2).toString(); // tipvir
			             	   Od03p01_3.main(par);  
			            	   poruka.setForeground(Color.red);
	             		       poruka.setText(Fun.Convert(" "));
			            		} 
	            			else {
        		        	     poruka.setForeground(Color.red);
        		        	     poruka.setText(Fun.Convert("Selektiraj tip virmana za brisanje"));}
    	                    
	        		    }
	                  catch(Exception ep){
	         			   ep.printStackTrace();
	         			   }
		           }  // if autorizacija
		        else{
		             Fun.Greska(f1);   
		        	}
	    	   }
	  });         
	   

    JB_stampa.addActionListener(new ActionListener() 
    	{
        public void actionPerformed(ActionEvent evt) 
           {
				// Only seven slots are needed here, because no row values are passed on; after
				// authorization the status line is cleared.
				String[] par={"","","","","","",""};
				par[0]=w_poduzece;
				par[1]=w_nivo;
				par[2]=w_skladiste;
				par[3]=w_trgovina;
				par[4]=w_godina;
				par[5]=w_status;
				par[6]="Od03p01_5";
				
				if (Autorizacija.Autorizacija(par)){

	         			try { 	            			    
	                       poruka.setForeground(Color.red);
	             		   poruka.setText(Fun.Convert(" "));
	        		       }
	                  catch(Exception ep){
	         			   ep.printStackTrace();
	         			   }
		           }  // if autorizacija
		        else{
		        	 Fun.Greska(f1);}
	    	   }
	  });         

    JB_trazi.addActionListener(new ActionListener() 
    	{
        public void actionPerformed(ActionEvent evt) 
           {
				// Authorized against the program name Od03p01_6, then the status line is cleared.
				String[] par={"","","","","","",""};
				par[0]=w_poduzece;
				par[1]=w_nivo;
				par[2]=w_skladiste;
				par[3]=w_trgovina;
				par[4]=w_godina;
				par[5]=w_status;
				par[6]="Od03p01_6";
				
				if (Autorizacija.Autorizacija(par)){

	         			try { 	            			    
	                       poruka.setForeground(Color.red);
	             		   poruka.setText(Fun.Convert(" "));
	        		       }
	                  catch(Exception ep){
	         			   ep.printStackTrace();
	         			   }
		           }  // if autorizacija
		        else{
		        	 Fun.Greska(f1);
		        	}
	    	   }
	  });         
    JB_refres.addActionListener(new ActionListener() 
    	{
        public void actionPerformed(ActionEvent evt) {
        	// Reloads through the static pomrefresh, which works on the same jt, vnames and _model
        	// this constructor set up.
        	Od03p01.pomrefresh();
        }
    });    
    
    JB_help.addActionListener(new ActionListener() 
    {
    public void actionPerformed(ActionEvent evt) {
      
      // The help file is named after w_prghelp and looked up directly under helpDirectory.
      String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};   
      
      try {
             Fun.run(ppp);
      }
      catch (Exception e){
      e.printStackTrace();
      }    
    }
    });
  // Created after the listeners above, which is enough because they read the static field only
  // when a button is clicked.
  poruka = new JLabel(" ");
  poruka.setHorizontalAlignment(JLabel.CENTER);
  poruka.setForeground(Color.red);
  poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

  JPanel p1 = new JPanel(); 
  // A JPanel uses FlowLayout by default, which ignores the "Center" constraint here and for the
  // buttons below.
  p1.add(poruka,"Center");
  
  JPanel p = new JPanel(); 
  p.add(JB_dodavanje  ,"Center");
  p.add(JB_ispravak  ,"Center");
  p.add(JB_brisi     ,"Center");
  p.add(JB_stampa    ,"Center");
  p.add(JB_trazi     ,"Center");
  p.add(JB_refres     ,"Center");
  p.add(JB_help      ,"Center");

  Container contentPane = getContentPane();	 
  // Adding the scroll pane again moves it from Center to North, so the final layout is table at
  // the top, status line in the middle and buttons at the bottom.
  contentPane.add(jsp  ,"North");      
  contentPane.add(p1,"Center");
  contentPane.add(p ,"South");
  // A second closing listener on the same frame; main adds a third, and JDBC defines close on an
  // already closed Connection as having no effect.
  addWindowListener(new WindowAdapter()
  {
     public void windowClosing(WindowEvent e){
         try {
        	    con.close();
            } 
            catch (Exception sqle){				         	 			         	 
            	sqle.printStackTrace();
            	System.out.println(sqle.getMessage()); 			         	 			         	 
            }
     }
  });
}

  static class DateRenderer extends DefaultTableCellRenderer 
   {
      /**
       * Dates are shown as day.month.year, for example 05.03.2021.
       */
      DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
       public DateRenderer() {
       }
       public void setValue(Object value) {
           // The formatter is null only if something reassigns it; then the locale's default date
           // format is used instead.
           if (formatter == null) {
               formatter = DateFormat.getDateInstance();
               setHorizontalAlignment(RIGHT);
           }
           // A null value renders as an empty cell, and the text is right-aligned in every case.
           setText((value == null) ? "" : formatter.format(value));
           setHorizontalAlignment(RIGHT);
       }
   }	 
	

  // Returns one Vector of 15 strings per row, in vnames order, or null if any query step throws.
  public static Vector getFileStats(){

	  try  {
		      String sql = "select          t1.poduzece ," 
		      		     +"       t1.banka    ,"
		      		     +"       t1.tipvir   ,"
		      		     +"       t1.nazivr   ,"
		      		     +"       t1.svrdoz1  ,"
		      		     +"       t1.svrdoz2  ,"
		      		     +"       t1.ukorist1 ,"
		      		     +"       t1.ukorist2 ,"
		      		     +"       t1.sifinv   ,"
		      		     +"       t1.zirop1   ,"
		      		     +"       t1.pozivo1  ,"
		      		     +"       t1.pozivo2  ,"
		      		     +"       t1.iban     ,"
		      		     +"       t1.sifnam   ,"
		      		     +"       t2.nazpart1 ,"
		      		     +"       t1.sifvop  "
		      		     +"from  ttipvir_od t1 left join tpartner t2 on " 
		      		   	 +"      t2.poduzece = t1.poduzece and " 
		      		   	 +"       t2.sifpart  = t1.banka "
		      		   	 +"where t1.poduzece = ? ";

		      // Ordering by company, bank and type gives a stable row order, which the row index
		      // used by the button handlers depends on.
		      sql += sql_where +
		    		  " order by poduzece,banka,tipvir";
		    		
		      // Counts only ttipvir_od rows under the same filter, so the join to tpartner does
		      // not change the count.
		      String  sql_count =  "select count(*) from ttipvir_od where poduzece = ? ";
		      sql_count += sql_where;    
		      PreparedStatement stmt_read = con.prepareStatement (sql);
		      stmt_read.setString(1, w_poduzece);
		      ResultSet rs = stmt_read.executeQuery();		    		  
		      PreparedStatement stmt_count = con.prepareStatement (sql_count);
		      stmt_count.setString(1, w_poduzece);
		      ResultSet rs1 = stmt_count.executeQuery();
  	  	  
	          // A count query returns exactly one row, so next() is not checked.
	          rs1.next();
              wbrojac = rs1.getInt(1);
              rs1.close();
	    	  stmt_count.close();
		  	  		    			  	  
		  Vector results = new Vector();
		  Vector red=null;
		  int i=0;
		  // The count caps the loop and the break stops it early: with a count of 5, a join giving
		  // 6 rows (one banka matching two partner rows) yields 5 rows, and a join giving 4 yields
		  // 4.
		  for ( i = 0; i < wbrojac; i++) {
		      if(!rs.next())
	             break;
		      red = new Vector();
	 		  // The add order sets the column order: 0 banka, 1 nazpart1, 2 tipvir, then nazivr,
	 		  // svrdoz1, svrdoz2, ukorist1, ukorist2, sifinv, zirop1, pozivo1, pozivo2, sifnam,
	 		  // iban and sifvop.
	 		  red.add(rs.getString("banka")); //   0
			  red.add(rs.getString("nazpart1"));
			  red.add(rs.getString("tipvir"));
			  red.add(rs.getString("nazivr"));
			  red.add(rs.getString("svrdoz1"));
		      red.add(rs.getString("svrdoz2"));
			  red.add(rs.getString("ukorist1"));
			  red.add(rs.getString("ukorist2"));
			  red.add(rs.getString("sifinv"));
			  red.add(rs.getString("zirop1"));
			  red.add(rs.getString("pozivo1"));
			  red.add(rs.getString("pozivo2"));
			  red.add(rs.getString("sifnam"));
			  red.add(rs.getString("iban"));
			  red.add(rs.getString("sifvop"));
		      results.add( red );
		}
	      rs.close();
	      stmt_read.close();
	      return results;
	  }// try
      catch (Exception sqle) {				         	 			         	 
    	 sqle.printStackTrace();
      	 System.out.println(sqle.getMessage()); 			         	 			         	 
      	 return null;    
	   	  }// catch	         	 	         	 
	  }  
  
  // Needs the constructor to have run, since it uses jt, vnames and poruka, and main to have
  // opened con.
  public static void pomrefresh()
  {
// preuzmi If podataka
	String par[] = {
      		   	    w_poduzece                   /*0*/
      		   	   ,w_nivo    		             /*1*/
  		   		   ,w_skladiste		             /*2*/
  		   		   ,w_trgovina		             /*3*/ 
  		   		   ,w_godina 	    	         /*4*/
  		   		   ,w_status    		    	 /*5*/
  		   		    ,w_operater				     /*6*/               
                      };  
//    Preuzmi Setove 
	  
  Vector pom = Od03p01.getFileStats();
  // Replacing the data and setting the model makes JTable rebuild its columns from the model,
  // dropping widths, header renderers and alignment, which is why all of them are set again below.
  _model.setDataVector(pom,vnames);   		   		  
  Od03p01.jt.setModel(_model);

  Font pomfont = new Font("Dialog", Font.BOLD, 15);
  jt.getTableHeader().setFont(pomfont);

	// Set width of columns
	   	    jt.getColumnModel().getColumn(0).setPreferredWidth(60);  //  0 
	   	    jt.getColumnModel().getColumn(1).setPreferredWidth(100); //  1 
	   	    jt.getColumnModel().getColumn(2).setPreferredWidth(60);  //  2 
	   	    jt.getColumnModel().getColumn(3).setPreferredWidth(100); //  3 
	   	    jt.getColumnModel().getColumn(4).setPreferredWidth(100); //  4 
	   	    jt.getColumnModel().getColumn(5).setPreferredWidth(100); //  5
	   	    jt.getColumnModel().getColumn(6).setPreferredWidth(100); //  6
	   	    jt.getColumnModel().getColumn(7).setPreferredWidth(100); //  7
	   	    jt.getColumnModel().getColumn(8).setPreferredWidth(60);	 //  8   
	   	    jt.getColumnModel().getColumn(9).setPreferredWidth(100); //  9 
	   	    jt.getColumnModel().getColumn(10).setPreferredWidth(60); // 10
	   	    jt.getColumnModel().getColumn(11).setPreferredWidth(100);// 11
	   	    jt.getColumnModel().getColumn(12).setPreferredWidth(100);// 12 
	   	    jt.getColumnModel().getColumn(13).setPreferredWidth(100);// 13
	   	    jt.getColumnModel().getColumn(14).setPreferredWidth(100);// 14

	//  Viseredni naslovi stupaca
	   MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
	   for (Enumeration enum1 = jt.getColumnModel().getColumns();enum1.hasMoreElements();) {
	        ((TableColumn) enum1.nextElement()).setHeaderRenderer(h_renderer);
	   }
	   DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
	   renderer_right.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
	   DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
	   renderer_center.setHorizontalAlignment(DefaultTableCellRenderer.CENTER);
	   DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
	   renderer_left.setHorizontalAlignment(DefaultTableCellRenderer.LEFT);
	//  Banka                                        0
	   TableColumn namecol0 = jt.getColumnModel().getColumn(0);
	   namecol0.setCellRenderer(renderer_right);
	//  Banka naziv                                  1
	//  Tip virmana                                  2
	   TableColumn namecol2 = jt.getColumnModel().getColumn(2);
	   namecol2.setCellRenderer(renderer_right);
	//  Naziv virmana                                 3
	//  Svrha doznake                                 4
	//  Svrha doznake 2                               5
	//  U korist racuna 1                             6       
	//  U korist racuna 2                             7        
	//  Sifra                                         8
	   TableColumn namecol6 = jt.getColumnModel().getColumn(8);
	   namecol6.setCellRenderer(renderer_right);
	//  Ziro racun                                    9
	//  Broj modela                                   10
	   TableColumn namecol8 = jt.getColumnModel().getColumn(10);
	   namecol8.setCellRenderer(renderer_right);
	//  Poziv na broj                                 11
	   
  poruka.setForeground(Color.red);
  poruka.setText(Fun.Convert(" "));
  }
				 
  public static void main(String[] args)
{
  // At least seven arguments are required; fewer throw ArrayIndexOutOfBoundsException here, before
  // the try block.
  w_poduzece   = args[0] ;  
  w_nivo       = args[1] ;
  w_skladiste  = args[2] ;
  w_trgovina   = args[3] ;
  w_godina     = args[4] ; 
  w_status     = args[5] ; 
  w_operater   = args[6] ; 

  try
   {
        try {
            // A failure to read the configuration is only printed, and the lookups below still run
            // with N/A passed as each default.
            IniXml.IniXml();
           } 
        catch (Exception ep) {
            ep.printStackTrace();
            }

        helpDirectory       = IniXml.opcije.get("helpDirectory","N/A");
        databaseDirectory   = IniXml.opcije.get("databaseDirectory","N/A");
        pdfDirectory        = IniXml.opcije.get("pdfDirectory","N/A");
        acrobatpath         = IniXml.opcije.get("acrobatpath","N/A");
        dbDriver            = IniXml.opcije.get("dbDriver","N/A");
        dbUrl               = IniXml.opcije.get("dbUrl","N/A");
        dbUser              = IniXml.opcije.get("dbUser","N/A");
        dbPassword          = IniXml.opcije.get("dbPassword","N/A");
    
     try     
     {	
       String databaseDriverName = dbDriver;
       // If loading the driver or connecting fails, the error is printed and shown and the frame
       // is not built.
       Class.forName(databaseDriverName).newInstance();
       // The connection goes into the static field shared by every query and closing listener.
       con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);       
     }
     catch (Exception sqle) {				         	 			         	 
	       sqle.printStackTrace();
	       System.out.println(sqle.getMessage()); 			         	 			         	 
	       Fun.ErrDialog(null, sqle.getLocalizedMessage());
	       return;
         }
     // Reached only when the driver loaded and the connection opened, because the catch above
     // returns.
     Od03p01 tf = new Od03p01();
     tf.addWindowListener(new WindowAdapter()
	   {
      public void windowClosing(WindowEvent e){
         try {
             con.close();
             } 
         catch (Exception sqle){				         	 			         	 
             sqle.printStackTrace();
             System.out.println(sqle.getMessage()); 			         	 			         	 
             }
       }
      });
     // The frame is shown only after construction has filled the table from the database.
     tf.setVisible(true);
    }
  catch (Exception e) 
    {
     e.printStackTrace();    	 
     // Any other exception from setup is printed here, and no window is shown.
     System.out.println("Error in main");
    }
   }
}
