/*
 * Shows a window listing the fixed assets (code and name from table tosa) of the company passed as
 * the first command-line argument, and offers edit, delete, print, search, refresh and help
 * buttons. The constructor reads settings through IniXml, opens one JDBC connection kept in con,
 * fills the table from getFileStats and wires the buttons. Each guarded button fills a parameter
 * array with the six context values plus a program code in slot 6, asks Autorizacija, and then
 * either acts or calls Greska. Refresh reloads rows through pomrefresh, and closing the window
 * closes the shared connection.
 */
package hr.obradex.os.os05p01;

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
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * Frame whose listeners all read the seven context fields set from args, so those fields must be
 * assigned before any button can fire.
 */
public class Os05p01 extends MyJFrame {
    // pomocne varijable
    public String w_prghelp = "Os05p01";
	public String helpDirectory = "", databaseDirectory = "", sNameOfPdf="";
	public String acrobatpath="", pdfDirectory="";
	public String dbDriver="", dbUrl = "", dbUser = "", dbPassword = "";

	public Connection con;

    int wbrojac=0;

	JLabel poruka;
	String sql_where="";

	/**
	 * Defaults of "0" and "" only hold until the constructor copies args[0] to args[6] over them.
	 */
	String 	p_poduzece 	= "0";
	String 	p_nivo     	= "0";
	String 	p_skladiste = "0";
	String 	p_trgovina 	= "0";
	String 	p_godina   	= "0";
	String 	p_status   	= "0";
	String  p_operater  ="";

	public int w_konto8 =0;

	/**
	 * Keeps a reference to the frame so anonymous listeners, where this means the listener, can
	 * pass it to dialogs and child windows.
	 */
	Os05p01 f1;
	JTable jt;
	Vector vnames;

	/**
	 * Used only by pomrefresh. The first table is built on its own model, so _model replaces that
	 * model on the first refresh.
	 */
	DefaultTableModel _model = new DefaultTableModel();

	public Os05p01(String[] args) {

		super.setTitle("Promijena vrijednosti OSA");
		setSize(795,530);
		Fun.center(this);
		f1=this;

		// Needs at least seven arguments. With fewer, this throws ArrayIndexOutOfBoundsException,
		// which main catches and reports as "Error in main".
		p_poduzece 	= args[0];
		p_nivo     	= args[1];
		p_skladiste = args[2];
		p_trgovina 	= args[3];
		p_godina   	= args[4];
		p_status   	= args[5];
		p_operater  = args[6];

		try {
		       // If loading the settings fails, the error is only printed and the lookups below
		       // may fall back to "N/A".
		       IniXml.IniXml();
		} catch (Exception ep) { ep.printStackTrace();}

		helpDirectory=IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory=IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath=IniXml.opcije.get("acrobatpath","N/A");
		// dohvat podataka o bazi podataka
		dbDriver=IniXml.opcije.get("dbDriver","N/A");
		dbUrl=IniXml.opcije.get("dbUrl","N/A");
		dbUser=IniXml.opcije.get("dbUser","N/A");
		dbPassword=IniXml.opcije.get("dbPassword","N/A");

		 try {
		      String databaseDriverName = dbDriver;
		      // Loading the driver class lets DriverManager find it. On any failure con stays
		      // null, so later queries fail and getFileStats returns null.
		      Class.forName(databaseDriverName).newInstance();
		      con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		    }
		    catch(Exception sqle)
		    {
		      	sqle.printStackTrace();
		     	System.out.println(sqle.getMessage());
		    }

		 addWindowListener(new WindowAdapter() {
		      public void windowClosing(WindowEvent e) {
		        // With no connection, con is null here and the resulting exception is swallowed,
		        // so closing still proceeds.
		        try { con.close();}
		        catch(Exception e1) {}
		      }
		    });

		  // Must run after the connection is opened because it queries through con. A null result
		  // gives an empty table, since DefaultTableModel treats a null row vector as empty.
		  Vector stats = getFileStats();
		  vnames = new Vector();
		  vnames.add(Fun.Convert("Šifra"));
		  vnames.add(Fun.Convert("Naziv osnovnog sredstva"));

		  // Column 0 holds Integer values read from sifosa, and column 1 holds the asset names.
		  jt = new JTable(stats, vnames);
		  // Autoresize is off so the preferred widths below, 100 + 680 = 780, fit the 795-pixel
		  // frame.
		  jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		  jt.setColumnSelectionAllowed(false);
		  JScrollPane jsp = new JScrollPane(jt);
		  getContentPane().add(jsp, BorderLayout.CENTER);
		  getContentPane().setBounds(75,90,800,800);

		  Font pomfont = new Font("Dialog",Font.BOLD,15);
		  jt.getTableHeader().setFont(pomfont);

		  jt.getColumnModel().getColumn(0).setPreferredWidth(100);
		  jt.getColumnModel().getColumn(1).setPreferredWidth(680);

		 DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		 renderer_right.setHorizontalAlignment( SwingConstants.RIGHT );
		 DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
		 renderer_left.setHorizontalAlignment( SwingConstants.LEFT );

		 TableColumn namecol0 = jt.getColumnModel().getColumn(0);
		 namecol0.setCellRenderer(renderer_right);
 		 TableColumn namecol1 = jt.getColumnModel().getColumn(1);
		 namecol1.setCellRenderer(renderer_left);


		  // Definiranje gumba
		  JButton JB_dodavanje = new JButton("Dodavanje");
		  JB_dodavanje.setMnemonic(KeyEvent.VK_D);
		  JButton JB_ispravak = new JButton("Ispravak");
		  JB_ispravak.setMnemonic(KeyEvent.VK_I);
		  JButton JB_brisi = new JButton("Brisanje");
		  JB_brisi.setMnemonic(KeyEvent.VK_B);
		  JButton JB_stampa = new JButton(Fun.Convert("Štampa"));
  		  JB_stampa.setMnemonic(KeyEvent.VK_P);
		  JButton JB_trazi = new JButton(Fun.Convert("Traži"));
		  JB_trazi.setMnemonic(KeyEvent.VK_T);
		  JButton JB_refres = new JButton(Fun.Convert("Osvježi"));
		  JB_refres.setMnemonic(KeyEvent.VK_O);
		  JButton JB_help = new JButton(Fun.Convert("Pomoć"));
		  JB_help.setMnemonic(KeyEvent.VK_H);

		  JB_dodavanje.addActionListener(new ActionListener() {
             public void actionPerformed(ActionEvent evt) {
	             // Slot 6 first carries the program code that Autorizacija checks and is
	             // overwritten with the operator only after access is granted.
	             String[] par = {"","","","","","","",""};
	             par[0] = p_poduzece;
	             par[1] = p_nivo;
	             par[2] = p_skladiste;
	             par[3] = p_trgovina;
	             par[4] = p_godina;
	             par[5] = p_status;
	             par[6] = "Os05p01_1";

	             if (Autorizacija.Autorizacija(par)) {
                   try {

            		 par[6] = p_operater;

            		 // poruka is assigned only after the listeners are registered, which is fine
            		 // because no handler can run before the constructor finishes.
            		 poruka.setForeground(Color.red);
		             poruka.setText(Fun.Convert(""));

                   } catch(Exception ep) { ep.printStackTrace();}
	               } else Greska();
             }
          } );

		  JB_ispravak.addActionListener(new ActionListener() {
             public void actionPerformed(ActionEvent evt) {
                String[] par = {"","","","","","","",""};
                par[0] = p_poduzece;
                par[1] = p_nivo;
                par[2] = p_skladiste;
                par[3] = p_trgovina;
                par[4] = p_godina;
                par[5] = p_status;
                par[6] = "Os05p01_2";

                // Read before the authorization check. A value of -1 means no row is selected.
                int yk = jt.getSelectedRow();

                if (Autorizacija.Autorizacija(par)) {
                   try {
                	par[6] = p_operater;

                	if(yk > -1) {

                		// The code in column 0 is an Integer, so toString and trim give its plain
                		// decimal text, for example 1203 becomes "1203".
                		par[7] = jt.getValueAt(yk,0).toString().trim();
                		// Clears the selection before the edit window opens so a stale row is not
                		// reused by the next button press.
                		jt.clearSelection();
                		// Hands the eight-slot array (context, operator, selected code) and this
                		// frame to Os05p01_2.
                		Os05p01_2.main(par,f1);
                        poruka.setForeground(Color.red);
		                poruka.setText(Fun.Convert(""));
                   	}
                	else {
                        poruka.setForeground(Color.red);
		                poruka.setText(Fun.Convert("Selektiraj šifru za ispravak"));
                     }

                   } catch(Exception ep) { ep.printStackTrace();}
               } else Greska();
             }
          } );

		  JB_brisi.addActionListener(new ActionListener() {
                 public void actionPerformed(ActionEvent evt) {
                    int yk = jt.getSelectedRow();
	                // Sized to ten slots, although only slots 0 to 7 are filled.
	                String[] par = {"","","","","","","","","",""};
	                par[0] = p_poduzece;
	                par[1] = p_nivo;
	                par[2] = p_skladiste;
	                par[3] = p_trgovina;
	                par[4] = p_godina;
	                par[5] = p_status;
	                par[6] = "Os05p01_3";

	                if (Autorizacija.Autorizacija(par)) {

	                   try {
	                	  if (yk >-1 ){
						     par[6] = p_operater;

						     par[7] = jt.getValueAt(yk,0).toString().trim();

			                 poruka.setForeground(Color.red);
			                 poruka.setText(Fun.Convert(""));
			            }
					    else {
					        poruka.setForeground(Color.red);
			                poruka.setText(Fun.Convert("Selektiraj šifru za brisanje"));
		                 }

	                   } catch(Exception ep) { ep.printStackTrace();}
	                } else Greska();
                 }
              } );

		  JB_stampa.addActionListener(new ActionListener() {
			  public void actionPerformed(ActionEvent evt) {
	              String[] par = {"","","","","","","","","",""};
	              par[0] = p_poduzece;
	              par[1] = p_nivo;
	              par[2] = p_skladiste;
	              par[3] = p_trgovina;
	              par[4] = p_godina;
	              par[5] = p_status;
	              par[6] = "Os05p01_5";

	              if (Autorizacija.Autorizacija(par)) {
	                 try {
	                	par[6] = p_operater;
	                	// Slot 7 passes sql_where, which nothing in this class changes from its
	                	// empty initial value.
	                	par[7] = sql_where;

	                    poruka.setForeground(Color.red);
	                    poruka.setText(Fun.Convert(""));
	                 } catch(Exception ep) { ep.printStackTrace();}
	              } else Greska();
	          }
	      } );

		  JB_trazi.addActionListener(new ActionListener() {
             public void actionPerformed(ActionEvent evt) {
                // Seven slots suffice here because no selected code is passed.
                String[] par = {"","","","","","",""};
                par[0] = p_poduzece;
                par[1] = p_nivo;
                par[2] = p_skladiste;
                par[3] = p_trgovina;
                par[4] = p_godina;
                par[5] = p_status;
                par[6] = "Os05p01_4";

                if (Autorizacija.Autorizacija(par)) {
                   try {
		              poruka.setForeground(Color.red);
		              poruka.setText(Fun.Convert(""));
                   } catch(Exception ep) { ep.printStackTrace();}
                   } else Greska();
             }
          } );

		  JB_refres.addActionListener(new ActionListener() {
             public void actionPerformed(ActionEvent evt) {
          	    // Needs no authorization, unlike the other data buttons.
          	    pomrefresh();
              }
          } );

		  JB_help.addActionListener(new ActionListener() {
		     public void actionPerformed(ActionEvent evt) {
				 // Builds helpDirectory + "/Os05p01.pdf". If the setting is missing, this becomes
				 // "N/A/Os05p01.pdf".
				 String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
				 try {
					 Fun.run(ppp);
				 } catch (Exception e) {
					 e.printStackTrace();
				 }
		     }
	     } );

		  poruka = new JLabel(" ");
		  poruka.setHorizontalAlignment(SwingConstants.CENTER);
		  poruka.setForeground(Color.red);
		  poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

		  JPanel p1 = new JPanel();
	      // JPanel defaults to FlowLayout, so the BorderLayout constraints here and below do not
	      // place the components.
	      p1.add(poruka,BorderLayout.CENTER);

		  JPanel p = new JPanel();
		  p.add(JB_ispravak, BorderLayout.CENTER);
		  p.add(JB_brisi, BorderLayout.CENTER);
          p.add(JB_stampa,BorderLayout.CENTER);
		  p.add(JB_trazi, BorderLayout.CENTER);
		  p.add(JB_refres, BorderLayout.CENTER);
		  p.add(JB_help, BorderLayout.CENTER);

		  Container contentPane = getContentPane();
		  // Adding jsp again moves it from CENTER to NORTH, because a component can have only one
		  // position in a container.
		  contentPane.add(jsp, BorderLayout.NORTH);
		  contentPane.add(p1,  BorderLayout.CENTER);
		  contentPane.add(p,   BorderLayout.SOUTH);
	  }

	  /**
	   * Runs a prepared query filtered by p_poduzece and ordered by the first column, the asset
	   * code. Each row becomes a two-element Vector of Integer code and String name. Any failure,
	   * including a null connection, is printed and yields null instead of throwing.
	   */
	  public Vector getFileStats() {
		    try {
                String sql = "select sifosa , "+
                             "       nazosa     "+
                             "from tosa       "+
                             "where poduzece = ? "+
                             "  order by 1";

                PreparedStatement stmt_read = con.prepareStatement(sql);
                stmt_read.setString(1, p_poduzece);
		        ResultSet rs = stmt_read.executeQuery();

		      	Vector results = new Vector();
		      	Vector red = null;
		      	// Builds a Vector of row Vectors, the shape that the JTable and DefaultTableModel
		      	// Vector constructors expect.
		      	while(rs.next()) {
		      		red = new Vector();
		      		red.add(new Integer(rs.getInt("sifosa")));
                    red.add(rs.getString("nazosa"));
		      		results.add(red);
		      	}
		      	// Closing is skipped when an exception is thrown above, because the close calls
		      	// sit inside the try.
		      	rs.close();
		      	stmt_read.close();
		      	return results;
		    }
		    catch(Exception sqle)
		    {
		      	sqle.printStackTrace();
		      	System.out.println(sqle.getMessage());
		      	return null;
		    }
	   }

	  /**
	   * Reloads rows into the shared _model and reapplies widths and renderers. setDataVector and
	   * setModel rebuild the column model, which drops the earlier settings. The par array built
	   * first is not used afterward.
	   */
	  public void pomrefresh() {

		 	String[] par = {"","","","","","",""};
	         par[0] = p_poduzece;
	         par[1] = p_nivo;
	         par[2] = p_skladiste;
	         par[3] = p_trgovina;
	         par[4] = p_godina;
	         par[5] = p_status;
	         par[6] = p_operater;

	        Vector pom = getFileStats();
	        // vnames must already hold the two header names, which the constructor sets before any
	        // refresh can run.
	        _model.setDataVector(pom, vnames);
	        jt.setModel(_model);
	        // Must follow setModel because the columns it addresses are newly created by it.
	        jt.getColumnModel().getColumn(0).setPreferredWidth(100);
			jt.getColumnModel().getColumn(1).setPreferredWidth(680);

			DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
			renderer_right.setHorizontalAlignment( SwingConstants.RIGHT );
			DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
			renderer_left.setHorizontalAlignment( SwingConstants.LEFT );


			TableColumn namecol0 = jt.getColumnModel().getColumn(0);
			namecol0.setCellRenderer(renderer_right);
	 
	 		TableColumn namecol1 = jt.getColumnModel().getColumn(1);
			namecol1.setCellRenderer(renderer_left);
	  }

	  /**
	   * Shown whenever Autorizacija refuses a button's program code, with f1 as the dialog parent.
	   */
	  private void Greska() {
		  Fun.ErrDialog(f1, Fun.Convert("Niste autorizirani da\npristupite programu."));
      }

	  /**
	   * Any exception from construction, such as missing arguments, is printed, and no window is
	   * shown.
	   */
	  public static void main(String[] args) {
		    try {
		        Os05p01 tf = new Os05p01(args);
		        tf.setVisible(true);
		    }
		    catch(Exception e){
		      e.printStackTrace();
		      System.out.println("Error in main");
		    }
      }


}
