/*
 * Lists a company's rows from table tjelo for one business year in a Swing table, with buttons
 * that add, edit, delete, print, search and open further windows for the selected row. main must
 * run first: it copies seven arguments into the static context fields, reads configuration and
 * opens the shared static Connection con before building the frame, whose constructor already
 * queries through getFileStats. Each action except refresh and help first passes the context and a
 * program key to Autorizacija.Autorizacija. Deletion runs brisi_stavku in one manual transaction,
 * then pomrefresh reloads the shared static table jt through _model and resets the message label
 * poruka.
 */
package hr.obradex.ok.ok24p01;

import hr.obradex.ok.ok24p02.Ok24p02;
import hr.obradex.util.Autorizacija;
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
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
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
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class Ok24p01 extends  MyJFrame {

            /**
             * Used by the help handler to build the PDF path: with helpDirectory "help" the path
             * becomes "help/Ok24p01.pdf".
             */
            public static  String w_prghelp      = "Ok24p01";

            /**
             * Read from configuration in main and used only as the prefix of the help PDF path.
             */
            public static String helpDirectory   = "";
            public static String databaseDirectory  = "";
            public static String sNameOfPdf      = "";
            public static String acrobatpath     = "";
            public static String pdfDirectory    = "";

            /**
             * These four are filled in main from configuration and used there once to load the
             * driver and open con.
             */
            public static String   dbDriver = "";
            public static String   dbUrl = "";
            public static String   dbUser = "";
            public static String   dbPassword = "";
        
            /**
             * The single connection shared by every query, the delete transaction and the
             * window-close handlers; it is null until main connects and stays null if connecting
             * fails.
             */
            public static Connection con;
// Utility
            public static int wbrojac=0;

           protected static javax.swing.JLabel		      poruka;
           /**
            * Appended verbatim to the query in getFileStats after the company and year conditions
            * and before the ordering, so a non-empty value must begin with a connective such as "
            * and ". Nothing in this class assigns it.
            */
           public  static String sql_where =  "";

    public static int insert_brojobrr = 0;

/**
 * Context set by main from args[0] to args[6] in this order; handlers copy the first six into
 * positions 0 to 5 of every parameter array, and w_poduzece with w_godina filter every SQL
 * statement here.
 */
public static String  w_poduzece  = "0";
public static String  w_nivo      = "0";
public static String  w_skladiste = "0";
public static String  w_trgovina  = "0";
public static String  w_godina    = "0";
public static String  w_status    = "0";
/**
 * Replaces the program key at position 6 after authorization succeeds in the add, edit, delete and
 * print handlers.
 */
public static String  w_operater  = "";

             JFrame f1;
             Ok24p01 f2;

/**
 * Builds the table from getFileStats, so con must already be open; the table starts with its own
 * model and is switched to the shared _model on the first pomrefresh.
 */
public Ok24p01() {
		super.setTitle("Normativi OK");
		setSize(870, 600);
		Fun.center(this);
         
// Closing the frame closes the shared connection; a failure, including a null con, is only
// printed.
addWindowListener(new WindowAdapter() {
	public void windowClosing(WindowEvent e) {
		try {
			con.close();
		}
		catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
	}
});

	Vector stats;
	stats = getFileStats();
	// Six headers in the same order as the six values getFileStats puts in each row; adding a
	// column means changing both, plus the width and renderer setup below and in pomrefresh.
	vnames = new Vector();
	vnames.add(Fun.Convert("Šifra"));
	vnames.add(Fun.Convert("Naziv"));
	vnames.add(Fun.Convert("JM"));
	vnames.add(Fun.Convert("unitCode"));
	vnames.add(Fun.Convert("Tip"));
	vnames.add(Fun.Convert("Porez"));


////////////////       posebne mogućnosti      ////////////////////////////////////////
	jt = new JTable(stats, vnames);
	// With auto-resize off the preferred widths below are kept as set: 80 + 450 + 4 × 80 = 850
	// pixels, just under the frame's 870-pixel width; a wider table scrolls horizontally.
	jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
	jt.setColumnSelectionAllowed(false);


        JScrollPane jsp = new JScrollPane(jt);
	getContentPane().add(jsp, BorderLayout.CENTER);
	getContentPane().setBounds(75,90,800,800);


        Font pomfont = new Font( "Dialog", Font.BOLD, 15 );
        jt.getTableHeader().setFont(pomfont);

        // One header renderer instance is shared by every column.
        MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
        Enumeration columns = (jt.getColumnModel()).getColumns();
        while (columns.hasMoreElements())
          ((TableColumn)columns.nextElement()).setHeaderRenderer(h_renderer);
          
	jt.getColumnModel().getColumn(0).setPreferredWidth(80);
	jt.getColumnModel().getColumn(1).setPreferredWidth(450);
	jt.getColumnModel().getColumn(2).setPreferredWidth(80);
	jt.getColumnModel().getColumn(3).setPreferredWidth(80);
	jt.getColumnModel().getColumn(4).setPreferredWidth(80);
	jt.getColumnModel().getColumn(5).setPreferredWidth(80);

 	// Right-aligns columns 0 and 2 to 5; column 1 keeps the default left-aligned renderer.
 	DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
 	renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
 	TableColumn namecol = jt.getColumnModel().getColumn(0);
 	namecol.setCellRenderer(renderer_right);
 	TableColumn namecol2 = jt.getColumnModel().getColumn(2);
 	namecol2.setCellRenderer(renderer_right);
 	TableColumn namecol3 = jt.getColumnModel().getColumn(3);
 	namecol3.setCellRenderer(renderer_right);
 	TableColumn namecol4 = jt.getColumnModel().getColumn(4);
 	namecol4.setCellRenderer(renderer_right);
 	TableColumn namecol5 = jt.getColumnModel().getColumn(5);
 	namecol5.setCellRenderer(renderer_right);
/////////////////////        KRAJ  ////////////////////////////////////////////
		JButton JB_dodavanje	= new JButton("Dodavanje");	
		JB_dodavanje.setMnemonic(KeyEvent.VK_D);
		JButton JB_ispravak	= new JButton("Ispravak");	
		JB_ispravak.setMnemonic(KeyEvent.VK_I);
		JButton JB_ispravakg	= new JButton("Ispravak gl.");	
		JB_ispravakg.setMnemonic(KeyEvent.VK_G);
		JButton JB_brisi	= new JButton("Brisanje");
		JB_brisi.setMnemonic(KeyEvent.VK_B);
		JButton JB_stampa	= new JButton(Fun.Convert("[tampa"));	
		JB_stampa.setMnemonic(KeyEvent.VK_P);
		JButton JB_trazi	= new JButton(Fun.Convert("Tra`i"));	
		JB_trazi.setMnemonic(KeyEvent.VK_T);
		JButton JB_refres	= new JButton(Fun.Convert("Osvije`i"));
                JB_refres.setMnemonic(KeyEvent.VK_O);
		JButton JB_help		   = new JButton(Fun.Convert("Pomo}"));
                JB_help.setMnemonic(KeyEvent.VK_H);
		JButton JB_kartica	= new JButton(Fun.Convert("Kart.cij."));
                JB_kartica.setMnemonic(KeyEvent.VK_K);

	
		// The add, edit, head-edit, delete, print, search and card handlers share a pattern:
		// positions 0 to 5 carry the context, position 6 names the program checked by
		// Autorizacija.Autorizacija, and a false result calls Fun.Greska instead of opening
		// anything.
		JB_dodavanje.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent date) {
			String [] par  = {"","","","","","",""};
			par[0] = w_poduzece;
			par[1] = w_nivo;
			par[2] = w_skladiste;
			par[3] = w_trgovina;
			par[4] = w_godina;
			par[5] = w_status;
			par[6] = "Ok24p01_1";

		// On success position 6 is overwritten with the operator before Ok24p01_1.main receives
		// the array, so the callee sees the operator, not the program key.
		if (Autorizacija.Autorizacija(par) == true) {
                 try {
    		     par[6] = w_operater;
 		     Ok24p01_1.main(par,f2);
                     poruka.setForeground(Color.red);
		     poruka.setText(Fun.Convert(""));
                 }
                 catch (Exception ep){ 	
                         ep.printStackTrace();
                 }
		}
		else
                { 	
                     Fun.Greska(f1);
		}
		}
		});
		
		JB_ispravak.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent date) {
                 // getSelectedRow returns -1 when nothing is selected; here authorization runs
                 // first and the -1 case then shows a prompt instead of opening a window.
                 int yk = jt.getSelectedRow();
		 String [] par  = {"","","","","","","","","",""};
			par[0] = w_poduzece;
			par[1] = w_nivo;
			par[2] = w_skladiste;
			par[3] = w_trgovina;
			par[4] = w_godina;
			par[5] = w_status;
			par[6] = "Ok24p01_2";
		if (Autorizacija.Autorizacija(par) == true) {
                 try {
		   if (yk > -1) { 
    		      par[6] = w_operater;
		      // Position 7 carries the code from column 0 of the selected row.
		      par[7] = jt.getValueAt(yk,0).toString();
   		      // A row whose column 1 is blank after trimming is refused with the same prompt as no
   		      // selection.
   		      if ((jt.getValueAt(yk,1).toString()).trim().compareTo("")==0)
                      {
         		      poruka.setForeground(Color.red);
   			       poruka.setText(Fun.Convert("Selektiraj normativ za ispravak"));
   		      }
   		      else
     		      {
 		         Ok24p01_1.main(par,f2);
                         poruka.setForeground(Color.red);
   		         poruka.setText(Fun.Convert(""));
              	       }
   		   }
		   else
		   {
			   poruka.setForeground(Color.red);
			   poruka.setText(Fun.Convert("Selektiraj normativ za ispravak"));
		   }
                 }
                 catch (Exception ep){ 	
                         ep.printStackTrace();
                 }
		}
		else
                { 	
                     Fun.Greska(f1);
		}
		}
		});
		
		JB_ispravakg.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent date) {
                 int yk = jt.getSelectedRow();
		 String [] par  = {"","","","","","","","","",""};
			par[0] = w_poduzece;
			par[1] = w_nivo;
			par[2] = w_skladiste;
			par[3] = w_trgovina;
			par[4] = w_godina;
			par[5] = w_status;
			// Authorized under the same key as the edit button, while this handler opens Ok24p01_2
			// rather than Ok24p01_1.
			par[6] = "Ok24p01_2";
		if (Autorizacija.Autorizacija(par) == true) {
                 try {
		   if (yk > -1) { 
    		      par[6] = w_operater;
		      par[7] = jt.getValueAt(yk,0).toString();
   		      if ((jt.getValueAt(yk,1).toString()).trim().compareTo("")==0)
                      {
         		      poruka.setForeground(Color.red);
   			       poruka.setText(Fun.Convert("Selektiraj normativ za ispravak glave"));
   		      }
   		      else
     		      {
 		         Ok24p01_2.main(par,f2);
                         poruka.setForeground(Color.red);
   		         poruka.setText(Fun.Convert(""));
              	       }
   		   }
		   else
		   {
			   poruka.setForeground(Color.red);
			   poruka.setText(Fun.Convert("Selektiraj normativ za ispravak glave"));
		   }
                 }
                 catch (Exception ep){ 	
                         ep.printStackTrace();
                 }
		}
		else
                { 	
                     Fun.Greska(f1);
		}
		}
		});
		
		JB_brisi.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent date) {
                 int yk = jt.getSelectedRow();
		 String [] par  = {"","","","","","","","","",""};
			par[0] = w_poduzece;
			par[1] = w_nivo;
			par[2] = w_skladiste;
			par[3] = w_trgovina;
			par[4] = w_godina;
			par[5] = w_status;
			par[6] = "Ok24p01_3";
		if (Autorizacija.Autorizacija(par) == true) {
                 try {
   		   if (yk > -1) { 
    		      par[6] = w_operater;
		      par[7] = jt.getValueAt(yk,0).toString();
   		      if ((jt.getValueAt(yk,1).toString()).trim().compareTo("")==0)
                      {
         		      poruka.setForeground(Color.red);
   			       poruka.setText(Fun.Convert("Selektiraj normativ za brisanje"));
   		      }
   		      else
     		      {
                       // Nothing is changed unless the user confirms the dialog.
                       if (Fun.DaNeDialog(null,Fun.Convert("@elite li stvarno brisati normativ ?")) == true)
                       {

                          try {
   	                 	        // Auto-commit is switched off so the checks and the three deletes
   	                 	        // in brisi_stavku commit together or roll back together.
   	                 	        con.setAutoCommit(false);
                                        boolean test1 = brisi_stavku(jt.getValueAt(yk,0).toString());
                                        // brisi_stavku also returns false when one of its own
                                        // statements throws, so that case takes this same path and
                                        // is reported with this message.
                                        if (test1 == false)
                                        { 	
             			       // Throwing sends control to the catch below, which rolls back any
             			       // partial delete and shows the message in an error dialog.
             			       throw new Exception ("Normativ se ne smije brisati jer postoji njegov promet u odabranoj poslovnoj godini");
                                        }
                		        // After the commit the table is reloaded, and pomrefresh clears
                		        // poruka, so the success text is set only afterwards.
                		        con.commit();
                        		pomrefresh();
           		                poruka.setForeground(Color.red);
     		             	        poruka.setText(Fun.Convert("Podaci brisani"));
                          }
                          catch(Exception sqle) {
                		        try {
		      		               con.rollback();
             		               	con.setAutoCommit(true);
                             		System.out.println("rollback");
		      		        Fun.ErrDialog(null, sqle.getLocalizedMessage());
                		         }
                          	catch(Exception e) {}
                          }
                          // Runs after success and failure alike, so the shared connection returns
                          // to auto-commit for every later statement.
                          try {con.setAutoCommit(true);}
                          catch(Exception e) {}
                       }
                	}
   		   }
		   else
		   {
			   poruka.setForeground(Color.red);
			   poruka.setText(Fun.Convert("Selektiraj normativ za brisanje"));
		   }
                 }
                 catch (Exception ep){ 	
                         ep.printStackTrace();
                 }
		}
		else
                { 	
                     Fun.Greska(f1);
		}
		}
		});
		
		
		JB_stampa.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent date) {
		 String [] par  = {"","","","","","","","","",""};
			par[0] = w_poduzece;
			par[1] = w_nivo;
			par[2] = w_skladiste;
			par[3] = w_trgovina;
			par[4] = w_godina;
			par[5] = w_status;
			par[6] = "Ok24p02";
		if (Autorizacija.Autorizacija(par) == true) {
                 try {
 		      // Positions 7 to 9 get the fixed values "0", "999999999" and "0" for Ok24p02.main;
 		      // this handler passes no row selection.
 		      par[6] = w_operater;
 		      par[7] = "0";
 		      par[8] = "999999999";
 		      par[9] = "0";
		      Ok24p02.main(par);
                      poruka.setForeground(Color.red);
		      poruka.setText(Fun.Convert(""));
                 }
                 catch (Exception ep){ 	
                         ep.printStackTrace();
                 }
		}
		else
                { 	
                     Fun.Greska(f1);
		}
		}
		});
		
		JB_trazi.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent date) {
		 String [] par  = {"","","","","","",""};
			par[0] = w_poduzece;
			par[1] = w_nivo;
			par[2] = w_skladiste;
			par[3] = w_trgovina;
			par[4] = w_godina;
			par[5] = w_status;
			par[6] = "Ok24p01_6";
		if (Autorizacija.Autorizacija(par) == true) {
                 try {
    		     // The array reaches Ok24p01_4.main with position 6 still holding the key
    		     // "Ok24p01_6" rather than the operator.
    		     Ok24p01_4.main(par,f2);
		     poruka.setForeground(Color.red);
		     poruka.setText(Fun.Convert(""));
                 }
                 catch (Exception ep){ 	
                         ep.printStackTrace();
                 }
		}
		else
                { 	
                     Fun.Greska(f1);
		}
		}
		});
		
		JB_kartica.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent date) {
		 // Unlike the other row handlers, this one checks the selection before authorizing, and
		 // the selected code is placed at position 7 of the nine-element array before Autorizacija
		 // sees it.
		 String [] par  = {"","","","","","","","",""};int yk = jt.getSelectedRow();
			par[0] = w_poduzece;
			par[1] = w_nivo;
			par[2] = w_skladiste;
			par[3] = w_trgovina;
			par[4] = w_godina;
			par[5] = w_status;
			par[6] = "Ok24p01_5";
		 if (yk > -1) { 
                   par[7] = (String)jt.getValueAt(yk,0).toString();
		   if (Autorizacija.Autorizacija(par) == true) {
               		  try {
                                    // Ok24p01_5.main receives position 6 still set to the key
                                    // "Ok24p01_5".
                                    Ok24p01_5.main(par);
			            poruka.setForeground(Color.red);
				    poruka.setText(Fun.Convert(""));
               		  }
               		 catch (Exception ep){ 	
                    		 ep.printStackTrace();
               		 }
		   }
		   else
                   { 	
                          Fun.Greska(f1);
		   }
		}
		else
		{
			// The prompt is shown in dark green here, not red as in the other handlers.
			poruka.setForeground(Color.green.darker());
			poruka.setText(Fun.Convert("Selektiraj normativ za brisanje"));
		}
		}
		});
		
		JB_refres.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent date) {
		pomrefresh();
		}
		});
		
                JB_help.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent date) {
                String [] ppp = new String [1];
                // Fun.run gets a one-element array holding the PDF path; any exception is only
                // printed.
                ppp[0] = helpDirectory+"/"+w_prghelp+".pdf";
                try {
                Fun.run(ppp);
                }
                catch (Exception e) {
                         e.printStackTrace();
                }
                }
                });
   
   // Created after the handlers are registered but before the frame becomes visible, so every
   // handler finds it set; brisi_stavku and pomrefresh write to it as well.
   poruka = new JLabel(" ");
   poruka.setHorizontalAlignment(JLabel.CENTER);
   poruka.setForeground(Color.red);
   Border etched1 = BorderFactory.createEmptyBorder(0,0,0,0);
   poruka.setBorder(etched1);

   JPanel p1 = new JPanel();
   p1.add(poruka, BorderLayout.CENTER);

   JPanel p = new JPanel();
   // JPanel defaults to FlowLayout, so the BorderLayout constraints have no effect and the buttons
   // line up in the order added.
   p.add(JB_dodavanje, BorderLayout.CENTER);
   p.add(JB_ispravak, BorderLayout.CENTER);
   p.add(JB_ispravakg, BorderLayout.CENTER);
   p.add(JB_brisi, BorderLayout.CENTER);
   p.add(JB_stampa, BorderLayout.CENTER);
   p.add(JB_kartica, BorderLayout.CENTER);
   p.add(JB_trazi, BorderLayout.CENTER);
   p.add(JB_refres, BorderLayout.CENTER);
   p.add(JB_help, BorderLayout.CENTER);

   Container contentPane = getContentPane();
   // Adding jsp again moves it from CENTER to NORTH, leaving CENTER to the message panel p1 and
   // SOUTH to the buttons.
   contentPane.add(jsp,BorderLayout.NORTH);
   contentPane.add(p1,BorderLayout.CENTER);
   contentPane.add(p,BorderLayout.SOUTH);
   this.addWindowListener(new WindowAdapter() {
	public void windowClosing(WindowEvent e) {
	}
});
  }

  /**
   * Static so the static pomrefresh can reach the table created by the constructor; building a
   * second frame would replace it.
   */
  static JTable jt;
  static  Vector vnames;
  /**
   * Created once and reused: each pomrefresh replaces its data and sets it on jt.
   */
  static DefaultTableModel _model = new DefaultTableModel();

// Prikaz datuma u formatu dd.MM.yyyy, poravnato desno
static class DateRenderer extends DefaultTableCellRenderer {
         /**
          * The pattern gives a two-digit day and month and a four-digit year separated by dots;
          * the null branch in setValue only runs if formatter was cleared, and then falls back to
          * the default locale date format.
          */
         DateFormat formatter=new SimpleDateFormat("dd.MM.yyyy");
         public DateRenderer() { super(); }

         /**
          * A null cell shows as empty text; any other value must be one DateFormat.format accepts,
          * a Date or a Number, or it throws IllegalArgumentException.
          */
         public void setValue(Object value) {
              if (formatter==null) {
                  formatter = DateFormat.getDateInstance();
 		  this.setHorizontalAlignment(SwingConstants.RIGHT);
              }
   	   setText((value == null) ? "" : formatter.format(value));
 	   this.setHorizontalAlignment(SwingConstants.RIGHT);
         }
}


  /**
   * Runs one prepared query on tjelo for w_poduzece and w_godina plus sql_where, ordered by
   * sifjel, and returns a Vector of six-element row Vectors in header order; no matching rows give
   * an empty Vector, while any exception is printed and gives null.
   */
  public static Vector getFileStats() {
    try {

   String sql = " select    t1.sifjel   ,"	+
                "   t1.nazjel   ,"	+
                "   t1.jm       ,"	+
                "   t1.unitcode ,"	+
                "   t1.tip      ,"	+
                "   t1.sifpor     " +
                " from tjelo t1" +
                " where         t1.poduzece =  ?" +
                "  and   t1.godina   =  ?";
        sql += sql_where;
	sql += " order by sifjel";

	// Company and year are bound as string parameters, so only sql_where is inserted into the SQL
	// text directly.
	PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setString(1, w_poduzece);
        stmt_read.setString(2, w_godina);
        ResultSet rs = stmt_read.executeQuery();
 	Vector results = new Vector();
    	Vector red = null;
	while (rs.next()) {
		red = new Vector();
		red.add(rs.getString("sifjel"));
		red.add(rs.getString("nazjel"));
		red.add(rs.getString("jm"));
		red.add(rs.getString("unitcode"));
		red.add(rs.getString("tip"));
		red.add(rs.getString("sifpor"));
		results.add(red);
	}
        rs.close();
        stmt_read.close();

        return results;
    	}
    	catch(Exception sqle) {
       		sqle.printStackTrace();
       		System.out.println(sqle.getMessage());
       		return null;
    	}
  }
  // Normativ s prometom u godini se ne brise; inace se brisu normativ, tijelo i cijene
  private boolean brisi_stavku(String w_normativ) {
   // Returns false as soon as tizda_ok, tizdap_ok or tpredp has a row for this company, year and
   // code in column sifart; otherwise deletes the code's rows from tnormati_ok and tjelo for the
   // year and from tcijena_ok where the year of datcij equals w_godina, then returns true. Any
   // exception is printed and also yields false. It never commits: the caller owns the
   // transaction.
   try { 
          String sql = ""; 
          sql = "select poduzece  "   + 
                "  from tizda_ok  "   +
                " where poduzece =  ? " ;
          sql += "   and godina   =  ? " ;
          sql += "   and sifart   =  ?" ;
          PreparedStatement stmt_r = con.prepareStatement(sql);
          stmt_r.setString(1, w_poduzece);
          stmt_r.setString(2, w_godina);
          stmt_r.setString(3, w_normativ);
          ResultSet rs = stmt_r.executeQuery();
         // One row is enough to block deletion; its content is not read.
         if (rs.next()){
   	     poruka.setForeground(Color.red);
	     poruka.setText("Normativ se ne smije brisati jer postoji njegov promet u odabranoj poslovnoj godini");
             rs.close();
             stmt_r.close();
             return(false);
         }
          sql = "select poduzece     "   + 
                "  from tizdap_ok    "   +
                " where poduzece =  ? " ;
          sql += "   and godina   =  ? " ;
          sql += "   and sifart   =  ?" ;
          // The previous check's result set and statement are closed before the statement variable
          // is reused.
          rs.close();
          stmt_r.close();
          stmt_r = con.prepareStatement(sql);
          stmt_r.setString(1, w_poduzece);
          stmt_r.setString(2, w_godina);
          stmt_r.setString(3, w_normativ);
          rs = stmt_r.executeQuery();
         if (rs.next()){
   	     poruka.setForeground(Color.red);
	     poruka.setText("Normativ se ne smije brisati jer postoji njegov promet u odabranoj poslovnoj godini");
             rs.close();
             stmt_r.close();
             return(false);
         }

          sql = "select poduzece  "   + 
                "  from tpredp    "   +
                " where poduzece =  ? " ;
          sql += "   and godina   =  ? " ;
          sql += "   and sifart   =  ?" ;
          rs.close();
          stmt_r.close();
          stmt_r = con.prepareStatement(sql);
          stmt_r.setString(1, w_poduzece);
          stmt_r.setString(2, w_godina);
          stmt_r.setString(3, w_normativ);
          rs = stmt_r.executeQuery();
         if (rs.next()){
   	     poruka.setForeground(Color.red);
	     poruka.setText("Normativ se ne smije brisati jer postoji njegov promet u odabranoj poslovnoj godini");
             rs.close();
             stmt_r.close();
             return(false);
         }
          rs.close();
          stmt_r.close();

          // Deletes only start after all three checks found no rows.
          sql = "delete from tnormati_ok  " +
	       "  where             poduzece =  ? " ;
	sql += "  and   godina   =  ? " ;
	sql += "  AND   sifjel   =  ? " ;
	PreparedStatement stmt = con.prepareStatement(sql);
	stmt.setString(1, w_poduzece);
	stmt.setString(2, w_godina);
	stmt.setString(3, w_normativ);
	stmt.executeUpdate();
	stmt.close();

   sql = "delete from tjelo  " +
	       "  where             poduzece =  ? " ;
	sql += "  and   godina   =  ? " ;
	sql += "  AND   sifjel   =  ? " ;
	stmt = con.prepareStatement(sql);
	stmt.setString(1, w_poduzece);
	stmt.setString(2, w_godina);
	stmt.setString(3, w_normativ);
	stmt.executeUpdate();
	stmt.close();


        sql = "delete from tcijena_ok " +
         "  where poduzece =  ? " ;
        sql += "  and  sifjel   =  ?" ;
        // Price rows are matched by the year part of datcij instead of a godina column, with
        // w_godina bound as a string.
        sql += "  and  extract(year from datcij) = ?";
	stmt = con.prepareStatement(sql);
	stmt.setString(1, w_poduzece);
	stmt.setString(2, w_normativ);
	stmt.setString(3, w_godina);
	stmt.executeUpdate();
	stmt.close();
        
        // The caller replaces this text after the commit and refresh.
        poruka.setForeground(Color.green.darker());
        poruka.setText("Podaci brisani");
        return (true);
   	}
   	catch(Exception sqle) {
       		sqle.printStackTrace();
       		System.out.println(sqle.getMessage());
       		return(false);
    	}
}
/**
 * Reloads rows through getFileStats into _model and sets it on jt. Because setModel rebuilds the
 * table columns from the model, the header font, header renderer, widths and right alignment are
 * applied again here with the same values as in the constructor; it ends by clearing poruka.
 */
public static void pomrefresh() {
	String [] par = {"","","","","","",""};
        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
	par[4] = w_godina;
	par[5] = w_status;
        par[6] = w_operater;
        	Vector pom = null;
	        pom = getFileStats();
                _model.setDataVector(pom, vnames);
	        jt.setModel( _model );
   	        Font pomfont = new Font( "Dialog", Font.BOLD, 15 );
                jt.getTableHeader().setFont(pomfont);
                MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
                Enumeration columns = jt.getColumnModel().getColumns();
                while (columns.hasMoreElements())
                      ((TableColumn)columns.nextElement()).setHeaderRenderer(h_renderer);
	jt.getColumnModel().getColumn(0).setPreferredWidth(80);
	jt.getColumnModel().getColumn(1).setPreferredWidth(450);
	jt.getColumnModel().getColumn(2).setPreferredWidth(80);
	jt.getColumnModel().getColumn(3).setPreferredWidth(80);
	jt.getColumnModel().getColumn(4).setPreferredWidth(80);
	jt.getColumnModel().getColumn(5).setPreferredWidth(80);
 	DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
 	renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
 	TableColumn namecol = jt.getColumnModel().getColumn(0);
 	namecol.setCellRenderer(renderer_right);
 	TableColumn namecol2 = jt.getColumnModel().getColumn(2);
 	namecol2.setCellRenderer(renderer_right);
 	TableColumn namecol3 = jt.getColumnModel().getColumn(3);
 	namecol3.setCellRenderer(renderer_right);
 	TableColumn namecol4 = jt.getColumnModel().getColumn(4);
 	namecol4.setCellRenderer(renderer_right);
 	TableColumn namecol5 = jt.getColumnModel().getColumn(5);
 	namecol5.setCellRenderer(renderer_right);
	poruka.setForeground(Color.red);
	poruka.setText(Fun.Convert(""));
}


  /**
   * Expects at least seven arguments, read by position before the try, so fewer throw before
   * anything is set up; configuration, connection and frame follow in that order.
   */
  public static void main(String[] args) {
      w_poduzece  = args[0];
      w_nivo      = args[1];
      w_skladiste = args[2];
      w_trgovina  = args[3];
      w_godina    = args[4];
      w_status    = args[5];
      w_operater  = args[6];
      try {

	 try { 
                // A failure here is only printed; the reads below still run.
                IniXml.IniXml();
         } 
         catch (Exception ep){ 
             ep.printStackTrace();
         }


         // All settings are read before connecting because the driver class, URL, user and
         // password used below come from here.
         helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A");
	 databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
	 pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
	 acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
         dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
         dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
         dbUser            = IniXml.opcije.get("dbUser", "N/A");
         dbPassword        = IniXml.opcije.get("dbPassword", "N/A");

          try {
		String databaseDriverName = dbDriver;
 		// Loads the driver class named in configuration before DriverManager is asked for a
 		// connection.
 		Class.forName(databaseDriverName).newInstance();
                // If anything in this block fails, con stays null and the frame is still built;
                // getFileStats then catches the failure and returns null.
                con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
          }
          catch(Exception sqle) {
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());
          }

	      Ok24p01 tf = new Ok24p01();
  	      tf.addWindowListener(new WindowAdapter() {
		public void windowClosing(WindowEvent e) {
			try {
				con.close();
			}
			catch(Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
		}
	});
	tf.setVisible(true);
       }
       catch (Exception e) 
       {
		e.printStackTrace();
        }
}
}
