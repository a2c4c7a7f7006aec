/*
 * Shows the rows of table tvrprom for one company in a Swing table and offers buttons that open
 * other screens for adding, editing, deleting, printing and searching. main must run first: it
 * copies its seven arguments into the static p_ fields, reads settings through IniXml, opens the
 * shared connection con and only then builds the frame, whose constructor loads the rows through
 * getFileStats. Each action button first passes the p_ fields and a screen name to Autorizacija
 * and opens that screen only when it returns true. pomrefresh reloads the same query into the
 * static model and table, so it depends on the constructor having set jt, vnames and poruka.
 */
package hr.obradex.mpvp.mp17p01;

import hr.obradex.button.delete.brisi1_button;
import hr.obradex.button.dodaj.dodaj_button;
import hr.obradex.button.help.help_button;
import hr.obradex.button.ispravak.ispravak1_button;
import hr.obradex.button.ispravak.ispravak_button;
import hr.obradex.button.stampa.stampa_button;
import hr.obradex.button.trazi.trazi2_button;
import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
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
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class Mp17p01 extends MyJFrame {

		/**
		 * The help button builds its path from this value: a helpDirectory of "/h" gives
		 * "/h/Mp17p01.pdf".
		 */
		public static String w_prghelp = "Mp17p01";

		 public static String helpDirectory 	= "";
         public static String databaseDirectory = "";
         public static String sNameOfPdf       	= "";
         public static String acrobatpath       = "";
         public static String pdfDirectory 		= "";
         public static String dbDriver 			= "";
         public static String dbUrl			 	= "";
         public static String dbUser 			= "";
         public static String dbPassword 	    = "";
         /**
          * Opened once in main and used by every getFileStats call; it is closed only by the
          * window listener added in main, and stays null if opening it fails.
          */
         public static Connection con;
         /**
          * Set to the company's row count by each getFileStats call and used there to cap the row
          * loop.
          */
         public static int wbrojac=0;
         /**
          * Created near the end of the constructor; the button listeners and pomrefresh write to
          * it, so they need the constructor to have run first.
          */
         protected static JLabel poruka;
         /**
          * Appended as is right after the company condition of the row query; empty by default, so
          * every row of the company is listed. The count query does not include it.
          */
         public static String sql_where = "";
    	 /**
    	  * main fills these from its arguments, and every par array sends them in slots 0 to 5, in
    	  * this order.
    	  */
    	 public static String p_poduzece = "0";
    	 public static String p_nivo     = "0";
    	 public static String p_skladiste= "0";
    	 public static String p_trgovina = "0";
    	 public static String p_godina   = "0";
    	 public static String p_status   = "0";
    	 public static String p_operater = "";
    	 
    	 JFrame f1; 
    	 Mp17p01 f2;
    	 
    	 /**
    	  * Static so that the static pomrefresh can reach the table, its headers and the shared
    	  * model without an instance.
    	  */
    	 static JTable jt;
    	 static Vector vnames;  
    	 /**
    	  * Attached to jt only on the first refresh; until then the table uses the model that the
    	  * JTable constructor builds from stats.
    	  */
    	 static DefaultTableModel _model = new DefaultTableModel();  
    	 
//	===============================================================================================	 	
	public Mp17p01 (String[] args) {		  
		  	
		  super.setTitle(Fun.Convert("Odr`avanje vrsta prometa"));
		  setSize(1050, 580);
	      Fun.center(this);
	      
	      this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
			}
		});
	      
	      // Only args[0], the company, is used for the query; if getFileStats returns null the
	      // table starts empty, because DefaultTableModel treats a null row vector as no rows.
	      Vector stats = getFileStats( args ); 
		  vnames = new Vector();
		  vnames.add(Fun.Convert("Poduze}e"));
		  vnames.add(Fun.Convert("Sifprom"));
		  vnames.add(Fun.Convert("Naziv"));
		  vnames.add(Fun.Convert("Oznaka"));
		  vnames.add(Fun.Convert("Dalicije"));
		  vnames.add(Fun.Convert("Zalumin"));
		  vnames.add(Fun.Convert("Vpcije"));
		  vnames.add(Fun.Convert("Avans"));
		  vnames.add(Fun.Convert("A\u017eur. zalihe"));
		  jt = new JTable(stats, vnames);
		  // With auto resize off the widths below are kept as set: 7 × 80 + 307 + 120 = 987
		  // pixels, which fits the 1050-pixel frame; a wider total would scroll horizontally.
		  jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		  jt.setColumnSelectionAllowed(false);
	      JScrollPane jsp = new JScrollPane(jt);
	      getContentPane().add(jsp,"Center");
	      Font pomfont =  new Font("Dialog", Font.BOLD, 15);
	      jt.getTableHeader().setFont(pomfont);
		  jt.getColumnModel().getColumn(0).setPreferredWidth(80);
		  jt.getColumnModel().getColumn(1).setPreferredWidth(80);
		  jt.getColumnModel().getColumn(2).setPreferredWidth(307);
		  jt.getColumnModel().getColumn(3).setPreferredWidth(80);
		  jt.getColumnModel().getColumn(4).setPreferredWidth(80);
		  jt.getColumnModel().getColumn(5).setPreferredWidth(80);
		  jt.getColumnModel().getColumn(6).setPreferredWidth(80);
		  jt.getColumnModel().getColumn(7).setPreferredWidth(80);
		  jt.getColumnModel().getColumn(8).setPreferredWidth(120);
		  
		  // One renderer shared by every column except column 2, the name, which keeps the default
		  // left alignment.
		  DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
	      renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
	      
	      TableColumn namecol = jt.getColumnModel().getColumn(0);
	      namecol.setCellRenderer(renderer_right);
	      
	      TableColumn namecol1 = jt.getColumnModel().getColumn(1);
	      namecol1.setCellRenderer(renderer_right);

	      TableColumn namecol3 = jt.getColumnModel().getColumn(3);
	      namecol3.setCellRenderer(renderer_right);
	      
	      TableColumn namecol4 = jt.getColumnModel().getColumn(4);
	      namecol4.setCellRenderer(renderer_right);
	      
	      TableColumn namecol5 = jt.getColumnModel().getColumn(5);
	      namecol5.setCellRenderer(renderer_right);
	      
	      TableColumn namecol6 = jt.getColumnModel().getColumn(6);
	      namecol6.setCellRenderer(renderer_right);

	      TableColumn namecol7 = jt.getColumnModel().getColumn(7);
	      namecol7.setCellRenderer(renderer_right);
	      
	      TableColumn namecol8 = jt.getColumnModel().getColumn(8);
	      namecol8.setCellRenderer(renderer_right);
	      
	      JButton JB_dodavanje = new dodaj_button();
	      JB_dodavanje.setToolTipText("Dodavanje nove vrste prometa");
	      JB_dodavanje.setBorderPainted(false);
	      JB_dodavanje.setMnemonic(KeyEvent.VK_D);
	      
	      JButton JB_ispravak = new ispravak_button();
	      JB_ispravak.setToolTipText("Ispravak vrste prometa");
	      JB_ispravak.setBorderPainted(false);
	      JB_ispravak.setMnemonic(KeyEvent.VK_I);
	      
	      JButton JB_brisi = new brisi1_button();
	      JB_brisi.setBorderPainted(false);
	      JB_brisi.setToolTipText("Bri\u0161i stavku");
	      
	      JButton JB_stampa = new stampa_button();
	      JB_stampa.setMnemonic(KeyEvent.VK_P);
	      JB_stampa.setBorderPainted(false);
	      JB_stampa.setToolTipText("\u0160tampa ");
	      
	      JButton JB_trazi = new trazi2_button();
	      JB_trazi.setMnemonic(KeyEvent.VK_T);
	      JB_trazi.setBorderPainted(false);
	      JB_trazi.setToolTipText("Tra\u017ei !");
	      JB_trazi.setFocusPainted(true);
	      
	      JButton JB_refres = new ispravak1_button();
	      JB_refres.setBorderPainted(false);
	      JB_refres.setMnemonic(KeyEvent.VK_O);
	      JB_refres.setToolTipText("Osvje\u017ei");
	      
	      JButton JB_help =  new help_button();
	      JB_help.setBorderPainted(false);
	      JB_help.setMnemonic(KeyEvent.VK_H);
	      
	      JB_dodavanje.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					
//					 Provjera prava korisnika 
					
			    	String[] par = {"","","","","","",""};
			    	// Slots 0 to 5 carry the p_ fields and slot 6 the screen name that
			    	// Autorizacija checks; after a successful check slot 6 is overwritten with the
			    	// operator before the screen is opened.
			    	par[0] = p_poduzece;
			    	par[1] = p_nivo;
			    	par[2] = p_skladiste;
			    	par[3] = p_trgovina;
			    	par[4] = p_godina;
			    	par[5] = p_status;
			    	par[6] = "Mp17p01_1";
			        Boolean w_autorizacija =  Autorizacija.Autorizacija(par);
			    	if (w_autorizacija){
				    	try {
				    		par[6] = p_operater;
							Mp17p01_1.main(par);
							poruka.setForeground(Color.red);
					        poruka.setText(Fun.Convert(""));
						} catch(Exception ep) {ep.printStackTrace();}	
			    	} else {
			    		// A refused check goes to Fun.Greska with f1 and opens nothing.
			    		Fun.Greska(f1);
			    	}
				}
			});
	      
	      JB_ispravak.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					
					// getSelectedRow returns -1 when no row is selected; the value is read before
					// the rights check but used only after it passes.
					int yk = jt.getSelectedRow();
					
//					 Provjera prava korisnika 
					
			    	String[] par = {"","","","","","","","",""};
			    	par[0] = p_poduzece;
			    	par[1] = p_nivo;
			    	par[2] = p_skladiste;
			    	par[3] = p_trgovina;
			    	par[4] = p_godina;
			    	par[5] = p_status;
			    	par[6] = "Mp17p01_2";
			        Boolean w_autorizacija =  Autorizacija.Autorizacija(par);
			    	if (w_autorizacija){
				    	try {
							if (yk > -1) {
					    		par[6] = p_operater;
								// Column 1, the transaction code as shown in the table, goes in
								// slot 7 to tell the edit screen which row to open.
								par[7] = jt.getValueAt(yk, 1).toString();				    	
								Mp17p01_2.main(par);
								poruka.setForeground(Color.red);
						        poruka.setText(Fun.Convert(""));
							}
							else {
								poruka.setForeground(Color.red);
						        poruka.setText(Fun.Convert("Selektiraj vrstu prometa za ispravak"));
							}
						} catch(Exception ep) {ep.printStackTrace();}	
			    	} else {
			    		Fun.Greska(f1);
			    	}
				}
			});
	      
	      JB_brisi.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					
					// Same flow as the edit button, except that the delete screen also receives
					// f2; slots 8 and 9 of this ten-slot array stay empty.
					int yk = jt.getSelectedRow();
					
//					 Provjera prava korisnika 
					
			    	String[] par = {"","","","","","","","","",""};
			    	par[0] = p_poduzece;
			    	par[1] = p_nivo;
			    	par[2] = p_skladiste;
			    	par[3] = p_trgovina;
			    	par[4] = p_godina;
			    	par[5] = p_status;
			    	par[6] = "Mp17p01_3";
			        Boolean w_autorizacija =  Autorizacija.Autorizacija(par);
			    	if (w_autorizacija){
				    	try {
				    		if (yk > -1) {
					    		par[6] = p_operater;
							    par[7] = jt.getValueAt(yk, 1).toString();
							    Mp17p01_3.main(par,f2);
							    poruka.setForeground(Color.red);
						        poruka.setText(Fun.Convert(""));
				    		}
							else {
								poruka.setForeground(Color.red);
						        poruka.setText(Fun.Convert("Selektiraj vrstu prometa za brisanje"));
							}
				    		
						} catch(Exception ep) {ep.printStackTrace();}	
			    	} else {
			    		Fun.Greska(f1);
			    	}
				}
			});
	      
	      JB_stampa.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					
//					 Provjera prava korisnika 
					
			    	String[] par = {"","","","","","","","","",""};
			    	par[0] = p_poduzece;
			    	par[1] = p_nivo;
			    	par[2] = p_skladiste;
			    	par[3] = p_trgovina;
			    	par[4] = p_godina;
			    	par[5] = p_status;
			    	par[6] = "Mp17p01_5";
			        Boolean w_autorizacija =  Autorizacija.Autorizacija(par);
			    	if (w_autorizacija){
				    	try {
							
				    		par[6] = p_operater;
						    Mp17p01_5.main(par);
						    poruka.setForeground(Color.red);
					        poruka.setText(Fun.Convert(""));
				    		
						} catch(Exception ep) {ep.printStackTrace();}	
			    	} else {
			    		Fun.Greska(f1);
			    	}
				}
			});
	      
	      JB_trazi.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					
//					 Provjera prava korisnika 
					
			    	String[] par = {"","","","","","",""};
			    	par[0] = p_poduzece;
			    	par[1] = p_nivo;
			    	par[2] = p_skladiste;
			    	par[3] = p_trgovina;
			    	par[4] = p_godina;
			    	par[5] = p_status;
			    	// Unlike the other screens, the search screen gets par with the screen name
			    	// still in slot 6 rather than the operator.
			    	par[6] = "Mp17p01_6";
			        Boolean w_autorizacija =  Autorizacija.Autorizacija(par);
			    	if (w_autorizacija){
				    	try {
							Mp17p01_6.main(par,f2);
							poruka.setForeground(Color.red);
					        poruka.setText(Fun.Convert(""));
						} catch(Exception ep) {ep.printStackTrace();}	
			    	} else {
			    		Fun.Greska(f1);
			    	}
				}
			});
	      
	      JB_refres.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					// Reloads from the database with the current p_ fields and sql_where, so it
					// also picks up changes made by the other screens.
					pomrefresh();
				}
			});
	      
	      JB_help.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					String [] ppp = new String[1];
		    		// The path is passed to Fun.run as its only element.
		    		ppp[0] = helpDirectory + "/"+ w_prghelp + ".pdf";
					try {
						Fun.run(ppp);
					} catch(Exception e){e.printStackTrace();}
				}
			});
	      
	        // Creating the label after the listeners are registered is enough, because the
	        // listeners read poruka only when a button is clicked.
	        poruka = new JLabel(" ");
			poruka.setHorizontalAlignment(JLabel.CENTER);
			poruka.setForeground(Color.red);
			poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
			
			JPanel p1 = new JPanel();
			p1.add(poruka,"Center");
			
			JPanel p = new JPanel();
			p.add(JB_dodavanje,"Center");
			p.add(JB_ispravak,"Center");
			p.add(JB_brisi,"Center");
			p.add(JB_stampa,"Center");
			p.add(JB_trazi,"Center");
			p.add(JB_refres,"Center");
			p.add(JB_help,"Center");
			
		    Container contentPane = getContentPane();
		    // Adding jsp again moves it from the center to the north, since Swing first removes a
		    // component from its current parent; the center then holds the message panel.
		    contentPane.add(jsp,BorderLayout.NORTH);
			contentPane.add(p1, BorderLayout.CENTER);
			contentPane.add(p, BorderLayout.SOUTH);
			
			this.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
				}
			});
	
	}	
		
// 	===============================================================================================	
	static class DateRenderer extends DefaultTableCellRenderer {
	   
		/**
		 * Formats a cell value as day and month with two digits each plus a four-digit year, shows
		 * an empty text for null and aligns the text to the right.
		 */
		DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
		   
		public DateRenderer() {super();}	 
	    public void setValue(Object value) {
	        if (formatter==null) {
	            formatter = DateFormat.getDateInstance();
	            setHorizontalAlignment(JTextField.RIGHT);
	        }
	        setText((value == null) ? "" : formatter.format(value));
	        setHorizontalAlignment(JTextField.RIGHT);
	    }
	}
//	===============================================================================================
	  
	  public static Vector getFileStats(String[] args) {							
			    	
			try {
			// Rows are ordered by company, then by transaction code, which is the order the table
			// shows.
			String sql = "select t1.poduzece" +
			   	"   " +
			   	",        t1.sifprom" +
			   	"    " +
			   	",        t1.nazprom" +
			   	"    " +
			   	",        t1.oznaka" +
			   	"     " +
			   	",        t1.dalicije" +
			   	"   " +
			   	",        t1.zalumin" +
			   	"    " +
			   	",        t1.vpcije" +
			   	"     " +
			   	",        t1.avans" +
			   	"      " +
			   	",        t1.azur_zal " +
			   	"     from tvrprom t1 " +
			   	" where t1.poduzece = ?" + sql_where +
			   	" order by 1,2";
			
			String sql_count = "select count(*) " +
						" from tvrprom t1 " +
						" where t1.poduzece = ?";
			
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, args[0].trim());
			ResultSet rs     = stmt_read.executeQuery();
			
			PreparedStatement stmt_count = con.prepareStatement(sql_count);
			stmt_count.setString(1, args[0].trim());
			ResultSet rs1     = stmt_count.executeQuery();
			// A count query always returns exactly one row, so next() needs no check here.
			rs1.next();
			wbrojac=rs1.getInt(1);
			rs1.close();
			stmt_count.close();
			          
			Vector results  = new Vector();
			Vector red = null;
			int i =0;
			
			// The loop stops at the count or at the end of rs, whichever comes first; rows the
			// extra sql_where filter removes simply end the loop earlier.
			for (i = 0; i<wbrojac && rs.next(); i++) {
					red = new Vector();
					red.add(rs.getString( 1 ));
					red.add(rs.getString( 2 ));
					red.add(rs.getString( 3 ));
					red.add(rs.getString( 4 ));
					red.add(rs.getString( 5 ));
					red.add(rs.getString( 6 ));
					red.add(rs.getString( 7 ));
					red.add(rs.getString( 8 ));     
					
					// azur_zal = 0 znaci da se zalihe azuriraju
					if (rs.getString(9).trim().compareTo("0")==0) {
						red.add("DA");
					}
					else {
						red.add("NE");
					}
					results.add(red);     
			}
			rs.close();
			stmt_read.close();
			return results;
			}
			catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				return null;
			}
	  }
	   public static void pomrefresh()
	   {
		   // getFileStats reads only slot 0, the company; the other slots are filled to keep the
		   // same shape as the button arrays.
		   String[] par = {"","","","","","",""};
	    	par[0] = p_poduzece;
	    	par[1] = p_nivo;
	    	par[2] = p_skladiste;
	    	par[3] = p_trgovina;
	    	par[4] = p_godina;
	    	par[5] = p_status;
	    	par[6] = p_operater;
	    	Vector pom = getFileStats(par);
	    	// setDataVector replaces the columns as well, and JTable then builds new TableColumns
	    	// from the model, which drops the widths and renderers; that is why they are all set
	    	// again below.
	    	_model.setDataVector(pom, vnames );
	    	jt.setModel(_model);
	    	
	    	jt.getColumnModel().getColumn(0).setPreferredWidth(80);
			jt.getColumnModel().getColumn(1).setPreferredWidth(80);
			jt.getColumnModel().getColumn(2).setPreferredWidth(307);
			jt.getColumnModel().getColumn(3).setPreferredWidth(80);
			jt.getColumnModel().getColumn(4).setPreferredWidth(80);
			jt.getColumnModel().getColumn(5).setPreferredWidth(80);
			jt.getColumnModel().getColumn(6).setPreferredWidth(80);
			jt.getColumnModel().getColumn(7).setPreferredWidth(80);
			jt.getColumnModel().getColumn(8).setPreferredWidth(120);
			
	    	 DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
	         renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
	         
	         TableColumn namecol = jt.getColumnModel().getColumn(0);
	         namecol.setCellRenderer(renderer_right);
	         
	         TableColumn namecol1 = jt.getColumnModel().getColumn(1);
	         namecol1.setCellRenderer(renderer_right);

	         TableColumn namecol3 = jt.getColumnModel().getColumn(3);
	         namecol3.setCellRenderer(renderer_right);
		      
	         TableColumn namecol4 = jt.getColumnModel().getColumn(4);
	         namecol4.setCellRenderer(renderer_right);
	         
	         TableColumn namecol5 = jt.getColumnModel().getColumn(5);
	         namecol5.setCellRenderer(renderer_right);
	         
	         TableColumn namecol6 = jt.getColumnModel().getColumn(6);
	         namecol6.setCellRenderer(renderer_right);

	         TableColumn namecol7 = jt.getColumnModel().getColumn(7);
	         namecol7.setCellRenderer(renderer_right);
	         
	         TableColumn namecol8 = jt.getColumnModel().getColumn(8);
	         namecol8.setCellRenderer(renderer_right);
	    	
		
			poruka.setForeground(Color.red);
	        poruka.setText(Fun.Convert(""));
	       }
	
	  public static void main(String[] args) {
		  
		  // args must hold at least seven elements; this code is outside the try, so a shorter
		  // array ends main with an exception before any window is shown.
		  p_poduzece = args[0];
		  p_nivo     = args[1];
		  p_skladiste= args[2];
		  p_trgovina = args[3];
		  p_godina   = args[4];
		  p_status   = args[5];
		  p_operater = args[6];
	  
	  
          try
          {	
      		 
//    		 Dohvat globalnih varijabli iz IniXml
  	   		 
  	   		 try
  	   		 {
  	   			 // A failure here is only printed; each lookup below then falls back to "N/A".
  	   			 IniXml.IniXml();
  	   		 } catch(Exception ep ) {ep.printStackTrace();}
      	
  	   		 helpDirectory 	 	 = IniXml.opcije.get("helpDirectory",     "N/A");
  	   		 databaseDirectory   = IniXml.opcije.get("databaseDirectory", "N/A");
  	   		 pdfDirectory        = IniXml.opcije.get("pdfDirectory",    "N/A");
  	   		 acrobatpath         = IniXml.opcije.get("acrobatpath",         "N/A");	   		
  	   		 dbDriver            = IniXml.opcije.get("dbDriver",          "N/A");
 	  		 dbUrl               = IniXml.opcije.get("dbUrl",            "N/A");
 	  		 dbUser              = IniXml.opcije.get("dbUser",             "N/A");
 	  		 dbPassword          = IniXml.opcije.get("dbPassword",                "N/A");
          	
	  		 try
	  		 {
	  		String databaseDriverName = dbDriver;
  			// The driver class is loaded by name before the connection is requested; if either
  			// step fails, con stays null, the frame is still built and its table stays empty.
  			Class.forName(databaseDriverName).newInstance();
  			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
	  		 }
	  		 catch (Exception sqle) {
		    	    sqle.printStackTrace();
		    	    System.out.println(sqle.getMessage());
		    	    }
 	  		
 	  		Mp17p01 tf = new Mp17p01(args);
               	
 	  	// na zatvaranje prozora zatvaramo vezu na bazu        
	  		tf.addWindowListener(new WindowAdapter() {
	  			public void windowClosing(WindowEvent e) {
	  				try{con.close();}
	  		    	catch (Exception sqle) {
	  		    	    sqle.printStackTrace();
	  		    	    System.out.println(sqle.getMessage());}
	  			}
	  		});

	  		// The frame is shown only after the connection and the close listener are in place.
	  		tf.setVisible(true);
	  		  		
          }
          catch(Exception e) 
          {
             e.printStackTrace();
             System.out.println("Error in main");
          }
   }
}
