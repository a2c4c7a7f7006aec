/*
 * Shows the contribution-per-hour rows of one company in a Swing table and launches separate add,
 * edit, delete and print programs for them. main copies seven positional arguments into the static
 * context fields, reads options through IniXml, opens the static JDBC connection and only then
 * builds the frame, because the constructor's getFileStats call already needs that connection.
 * Each action button first passes a parameter array to Autorizacija with a program name in slot 6,
 * then puts the operator in that slot and calls the other program's main. pomrefresh reloads the
 * rows into the shared _model and reapplies the header and column setup.
 */
package hr.obradex.ug.ug09p02;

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
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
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
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class Ug09p02 extends MyJFrame
{

    /**
     * Base name of the help PDF; the help button builds helpDirectory + "/" + w_prghelp + ".pdf".
     */
    public static String w_prghelp = "Ug09p02";

    /**
     * Filled in main from IniXml options, with "N/A" passed as the default for each key.
     */
    public static String helpDirectory    = "";
	public static String databaseDirectory= "";
    public static String sNameOfPdf = "";
	public static String acrobatpath= "";
	public static String pdfDirectory= "";
	public static String dbDriver= "";
	public static String dbUrl= "";
	public static String dbUser= "";
	public static String dbPassword = "";


    /**
     * Opened once in main and shared by getFileStats and both window-closing listeners; if opening
     * fails it stays null and getFileStats reports the error and returns null.
     */
    public static Connection con;

    /**
     * Row count from the count query; getFileStats reads at most this many rows from the joined
     * query.
     */
    public static int wbrojac        = 0;
    /**
     * Message line under the table; every successful button action resets it to an empty red text.
     */
    protected static JLabel poruka;

    public static String sql_where  = "";

    /**
     * Context from args[0]..args[5]; each button copies these six values into par[0]..par[5] in
     * this order.
     */
    public static String w_poduzece = "0";
    public static String w_nivo     = "0";
    public static String w_skladiste= "0";
    public static String w_trgovina = "0";
    public static String w_godina   = "0";
    public static String w_status   = "0";
    /**
     * args[6]; put into par[6] after the authorization check, in place of the program name.
     */
    public static String w_operater = "";



    JFrame f1;



  	static JTable jt;



  	/**
  	 * Five column headers, in the same order as the five values getFileStats adds to each row.
  	 */
  	static Vector vnames;


    /**
     * The constructor builds the table on its own model; the first pomrefresh switches the table
     * to this shared one.
     */
    static DefaultTableModel _model = new DefaultTableModel();




    public Ug09p02() {


        super.setTitle("Doprinosi po satima");


        setSize(800,600);
        Fun.center(this);


       	// Closes the shared connection when the window closes; main adds a second listener that
       	// closes it again, and under JDBC, closing an already closed connection does nothing.
       	addWindowListener(new WindowAdapter()
	  	   { public void windowClosing(WindowEvent e)
	  	   	  { try {
	  	   	         con.close();
					} catch (Exception sqle) {
						 sqle.printStackTrace();
						 System.out.println(sqle.getMessage());
		  			}
	      	  }
	   		});


        // Runs the query during construction, so main must have opened con before creating the
        // frame.
        Vector stats = getFileStats();



  		vnames=new Vector();
  	    // A "\n" in a header splits it across lines, which MultiLineHeaderRenderer draws.
  	    vnames.add(Fun.Convert("Šifra \ndoprinosa"));
  	    vnames.add(Fun.Convert("Naziv doprinosa"));
  	    vnames.add(Fun.Convert("Vrsta sati"));
  	    vnames.add(Fun.Convert("Naziv vrste sati"));
  	    vnames.add(Fun.Convert("Isnos \ndoprinosa"));



  		// create the table
  		jt=new JTable(stats,vnames);
  	    // With auto-resize off, the preferred widths set below are used as they are:
  	    // 80+273+80+273+80 = 786 pixels, inside the 800-pixel frame.
  	    jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
  		jt.setColumnSelectionAllowed(false);

  		// add the table to the frame
  		JScrollPane jsp=new JScrollPane(jt);
  		getContentPane().add(jsp,BorderLayout.CENTER);
  		getContentPane().setBounds(75, 90, 800, 800);



  		// set up font for headers
		Font pomfont = new Font("Dialog", Font.BOLD, 15);
  		jt.getTableHeader().setFont(pomfont);

  		// set table header renderer (multi-lines)
  		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
  		Enumeration enum1 = jt.getColumnModel().getColumns();
  		while (enum1.hasMoreElements()) {
  			((TableColumn) enum1.nextElement()).setHeaderRenderer(h_renderer);
  		}



		// set column width
		jt.getColumnModel().getColumn(0).setPreferredWidth(80);
		jt.getColumnModel().getColumn(1).setPreferredWidth(273);
		jt.getColumnModel().getColumn(2).setPreferredWidth(80);
		jt.getColumnModel().getColumn(3).setPreferredWidth(273);
		jt.getColumnModel().getColumn(4).setPreferredWidth(80);


		// Right-aligns columns 0, 2 and 4, which hold the contribution code, the hour-type code
		// and the amount.
		DefaultTableCellRenderer renderer_right=new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

		TableColumn namecol  = jt.getColumnModel().getColumn(0);
		namecol.setCellRenderer(renderer_right);
		TableColumn namecol2 = jt.getColumnModel().getColumn(2);
		namecol2.setCellRenderer(renderer_right);
		TableColumn namecol4 = jt.getColumnModel().getColumn(4);
		namecol4.setCellRenderer(renderer_right);



    	JButton JB_dodavanje = new JButton("Dodavanje");
    	JB_dodavanje.setMnemonic(KeyEvent.VK_D);

    	JButton JB_ispravak = new JButton("Ispravak");
    	JB_ispravak.setMnemonic(KeyEvent.VK_I);

    	JButton JB_brisi = new JButton("Brisanje");
    	JB_brisi.setMnemonic(KeyEvent.VK_B);

    	// Labels with special characters pass through Fun.Convert before they are shown.
    	JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
    	JB_stampa.setMnemonic(KeyEvent.VK_P);

		JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
		JB_trazi.setMnemonic(KeyEvent.VK_T);

		JButton JB_refres = new JButton(Fun.Convert("Osvije`i"));
		JB_refres.setMnemonic(KeyEvent.VK_O);

    	JButton JB_help = new JButton(Fun.Convert("Pomo}"));
    	JB_help.setMnemonic(KeyEvent.VK_H);



		// The add program gets the six context values and the operator only; the table is not
		// reloaded here, so new rows appear after a refresh.
		JB_dodavanje.addActionListener(new ActionListener()
										  { public void actionPerformed(ActionEvent A)
										  		{ String[] par = {"", "", "", "", "", "", ""};

										  		  par[0] = w_poduzece;
   										    	  par[1] = w_nivo;
   										    	  par[2] = w_skladiste;
   										    	  par[3] = w_trgovina;
   										    	  par[4] = w_godina;
												  par[5] = w_status;
												  par[6] = "Ug09p02_1";

												// authorization check
												if(!Autorizacija.Autorizacija(par))
												 { Greska();
												   return;
												 };

												try {
													par[6] = w_operater;
													Ug09p02_1.main(par);
													poruka.setForeground(Color.red);
										  			poruka.setText(Fun.Convert(""));
												} catch (Exception ep) {
													ep.printStackTrace();
												}


											}
										   });

		JB_ispravak.addActionListener(new ActionListener()
										  { public void actionPerformed(ActionEvent A)
  										  		{  int yk = jt.getSelectedRow();
										  		   // Ten slots: par[7] and par[8] carry the selected
										  		   // row's hour-type code and contribution code, which
										  		   // together identify the record.
										  		   String[] par = {"", "", "", "", "", "", "", "", "", ""};

										  		  par[0] = w_poduzece;
   										    	  par[1] = w_nivo;
   										    	  par[2] = w_skladiste;
   										    	  par[3] = w_trgovina;
   										    	  par[4] = w_godina;
												  par[5] = w_status;
												  par[6] = "Ug09p02_2";

												// authorization check
												if(!Autorizacija.Autorizacija(par))
												 { Greska();
												   return;
												 };

												try {
													 if (yk > -1)
										  			 {
   													   par[6] = w_operater;
   													   // par[7] and par[8] are read from view columns 2 and
   													   // 0 of the selected row. No sorter is installed, so
   													   // the view row equals the model row.
   													   par[7] = (jt.getValueAt(yk,2)).toString();
   													   par[8] = (jt.getValueAt(yk,0)).toString();
   													   Ug09p02_2.main(par);
   													   poruka.setForeground(Color.red);
										  			   poruka.setText(Fun.Convert(""));
										  			 }
   													else
 											         { poruka.setForeground(Color.red);
                                                       // A missing selection only shows this message; the
                                                       // edit program is not started.
                                                       poruka.setText(Fun.Convert("Selektiraj doprinos za ispravak"));
                                                     };
												} catch (Exception ep) {
													ep.printStackTrace();
												}


											}
										   });

	    // Same flow as edit: it checks authorization, then needs a selected row, then passes its
	    // two key codes to Ug09p02_3.
	    JB_brisi.addActionListener(new ActionListener()
										  { public void actionPerformed(ActionEvent A)
  										  		{  int yk = jt.getSelectedRow();
										  		   String[] par = {"", "", "", "", "", "", "", "", "", ""};

										  		  par[0] = w_poduzece;
   										    	  par[1] = w_nivo;
   										    	  par[2] = w_skladiste;
   										    	  par[3] = w_trgovina;
   										    	  par[4] = w_godina;
												  par[5] = w_status;
												  // The program name in slot 6 is what Autorizacija
												  // checks; it is then replaced by the operator before
												  // the delete program starts.
												  par[6] = "Ug09p02_3";

												// authorization check
												if(!Autorizacija.Autorizacija(par))
												 { Greska();
												   return;
												 };

												try {
													 if (yk > -1)
										  			 {
   													   par[6] = w_operater;
   													   par[7] = (jt.getValueAt(yk,2)).toString();
   													   par[8] = (jt.getValueAt(yk,0)).toString();
   													   Ug09p02_3.main(par);
   													   poruka.setForeground(Color.red);
										  			   poruka.setText(Fun.Convert(""));
										  			 }
   													else
 											         { poruka.setForeground(Color.red);
                                                       poruka.setText(Fun.Convert("Selektiraj doprinos za brisanje"));
                                                     };
												} catch (Exception ep) {
													ep.printStackTrace();
												}

											}
										  });


       // The print program gets "0" in par[7] and no row key, so it does not depend on the
       // selection.
       JB_stampa.addActionListener(new ActionListener()
										  { public void actionPerformed(ActionEvent A)
  										    {     String[] par = {"", "", "", "", "", "", "", "", "", ""};

										  		  par[0] = w_poduzece;
   										    	  par[1] = w_nivo;
   										    	  par[2] = w_skladiste;
   										    	  par[3] = w_trgovina;
   										    	  par[4] = w_godina;
												  par[5] = w_status;
												  par[6] = "Ug09p02_5";

												// authorization check
												if(!Autorizacija.Autorizacija(par))
												 { Greska();
												   return;
												 };

												try {
													par[6] = w_operater;
													par[7] = "0";

													Ug09p02_5.main(par);
													poruka.setForeground(Color.red);
										  			poruka.setText(Fun.Convert(""));
												} catch (Exception ep) {
													ep.printStackTrace();
												}



											}
										   });


		// After a successful authorization check, search only clears the message line.
		JB_trazi.addActionListener(new ActionListener()
										  { public void actionPerformed(ActionEvent A)
										  		{ String[] par = {"", "", "", "", "", "", ""};

										  		  par[0] = w_poduzece;
   										    	  par[1] = w_nivo;
   										    	  par[2] = w_skladiste;
   										    	  par[3] = w_trgovina;
   										    	  par[4] = w_godina;
												  par[5] = w_status;
												  par[6] = "Ug09p02_6";

												// authorization check
												if(!Autorizacija.Autorizacija(par))
												 { Greska();
												   return;
												 };

												try {
													poruka.setForeground(Color.red);
										  			poruka.setText(Fun.Convert(""));
												} catch (Exception ep) {
													ep.printStackTrace();
												}


											}
	 									 });

		JB_refres.addActionListener(new ActionListener()
										  { public void actionPerformed(ActionEvent A)
										  		{

													// Rebuilds the table from the database, which shows
													// rows changed by the add, edit and delete programs.
													pomrefresh();

											}
	 									 });


			JB_help.addActionListener(new ActionListener()
										  { public void actionPerformed(ActionEvent A)
										    { String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
          									  try {
												    Fun.run(ppp);
												  }
												   catch (Exception e)
												  { e.printStackTrace();
												  };
											}
							   			  });




		// poruka
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

		// panel za poruke
		JPanel p1 = new JPanel();
		// JPanel's default FlowLayout ignores the BorderLayout constraint, so components are
		// placed in order from left to right.
		p1.add(poruka, BorderLayout.CENTER);



    	JPanel p = new JPanel();
		p.add(JB_dodavanje, BorderLayout.CENTER);
		p.add(JB_ispravak, BorderLayout.CENTER);
		p.add(JB_brisi, BorderLayout.CENTER);
		p.add(JB_stampa, BorderLayout.CENTER);
		p.add(JB_trazi, BorderLayout.CENTER);
		p.add(JB_refres, BorderLayout.CENTER);
		p.add(JB_help, BorderLayout.CENTER);





		Container contentPane = getContentPane();

    	// The scroll pane is already at CENTER; adding a component again to the same container
    	// moves it, so it ends up at NORTH, with the message panel at CENTER and the buttons at
    	// SOUTH.
    	contentPane.add(jsp, BorderLayout.NORTH);
    	contentPane.add(p1, BorderLayout.CENTER);
  		contentPane.add(p, BorderLayout.SOUTH);

        this.addWindowListener(new WindowAdapter()
		  	   { public void windowClosing(WindowEvent e)
               	  {
	   				   }
		      });
	  }

	/**
	 * Writes values with the fixed dd.MM.yyyy pattern, right-aligned, and shows null as empty
	 * text.
	 */
	static class DateRenderer extends DefaultTableCellRenderer {


        DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");

        public DateRenderer() {
        }

        /**
         * DateFormat.format accepts only a Date or a Number; any other type throws
         * IllegalArgumentException.
         */
        public void setValue(Object value) {
        	if (formatter == null) {
        		formatter = DateFormat.getDateInstance();
        		 setHorizontalAlignment(SwingConstants.RIGHT);
        	}
        	setText((value == null) ? "" : formatter.format(value));
        	setHorizontalAlignment(SwingConstants.RIGHT);
        }
   }


	 /**
	  * Returns one five-string Vector per row for the company in w_poduzece, or null after any
	  * exception.
	  */
	 public static Vector getFileStats() {
        try {

          // Joins each tdopsat_ug row to its contribution name and hour-type name within the same
          // company, whose code is bound to all three placeholders; rows are ordered by hour type,
          // then by contribution code.
          String sql = " select "+
          			   "        t1.sifdop   , t2.nazdop   , t1.sifvrsat , t3.nazsat   , t1.razlika    "+
          			   "from tdopsat_ug t1,tdoprino t2,tvrsat_ug t3  "+
          			   "where               "+
          			   "        t1.poduzece = ?  and  t2.poduzece = ?  "+
                       " and  t2.sifdop   = t1.sifdop"+
                       " and  t3.poduzece = ? and  t3.sifvrsat = t1.sifvrsat "+
          			   " order by t1.poduzece,t1.sifvrsat,t1.sifdop";

          // Counts only tdopsat_ug without the joins, so the result can differ from the joined row
          // count: for example, with a count of 10 and 8 joined rows the loop stops after 8 when
          // rs.next() fails, and with 12 joined rows only the first 10 are read.
          String sql_count = "select count(*) from tdopsat_ug  "+
		      				 "where               "+
		      				 "        poduzece = ?";

          PreparedStatement stmt_read = con.prepareStatement(sql);
          stmt_read.setString(1, w_poduzece);
          stmt_read.setString(2, w_poduzece);
          stmt_read.setString(3, w_poduzece);
     	  ResultSet rs        = stmt_read.executeQuery();


		  PreparedStatement stmt_count = con.prepareStatement(sql_count);
		  stmt_count.setString(1, w_poduzece);
     	  ResultSet rs1        = stmt_count.executeQuery();
		  // A count(*) query always returns exactly one row, so next() is not checked.
		  rs1.next();
          wbrojac = rs1.getInt(1);
		  rs1.close();
		  stmt_count.close();

	      Vector results =new Vector();
          Vector red = null; ;
          int i=0;

 		  // read at most wbrojac rows
 		  for (i=0;i < wbrojac ;i++)
		  { if(!rs.next())
		       { break;
			   }
		  	 else
		  	 { red=new Vector() ;
      		  	 // All five values, the amount in razlika too, are read as strings, so they are
      		  	 // shown as text.
      		  	 red.add(rs.getString("sifdop"));
      		 	 red.add(rs.getString("nazdop"));
      		  	 red.add(rs.getString("sifvrsat"));
      		  	 red.add(rs.getString("nazsat"));
      		  	 red.add(rs.getString("razlika"));

		  		 results.add(red);
		  	 }

		  };
		  rs.close();
		  stmt_read.close();
     	  return(results);
        }  catch (Exception sqle) {
							       // The error is printed and null is returned.
							       sqle.printStackTrace();
								   System.out.println(sqle.getMessage());
								   return(null);
		}

       }



	/**
	 * Shows a modal warning owned by f1 and blocks until the user answers it.
	 */
	private void Greska()
  	{  /*...Sigurnosne postavke ...*/
	   final JOptionPane optionPane = new JOptionPane("Niste autorizirani da \npristupite programu!\n",
  											           JOptionPane.WARNING_MESSAGE,
  										               JOptionPane.DEFAULT_OPTION);
           final JDialog dialog = new JDialog(f1,Fun.Convert("Gre{ka!!!"),true);

           optionPane.addPropertyChangeListener(
            new PropertyChangeListener()
  			    { public void propertyChange(PropertyChangeEvent e)
        		  {  String prop = e.getPropertyName();

          			  // Hides the dialog only when the option pane's value changes, that is, when
          			  // OK is pressed.
          			  if (dialog.isVisible()
                      	 && (e.getSource() == optionPane)
                         && (JOptionPane.VALUE_PROPERTY.equals(prop)))
          			  {    dialog.setVisible(false);
          			  }
        		  }
      		    }
        );
        dialog.setContentPane(optionPane);
        // The window's close button does nothing, so OK is the only way to dismiss the warning.
        dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
      	dialog.pack();

        dialog.setLocationRelativeTo(f1);

        dialog.setVisible(true);
  	}




  	public static void pomrefresh ()
  	    { String[] par = {"", "", "", "", "", "", ""};

		  par[0] = w_poduzece;
		  par[1] = w_nivo;
		  par[2] = w_skladiste;
		  par[3] = w_trgovina;
		  par[4] = w_godina;
		  par[5] = w_status;
		  par[6] = w_operater;

          // setDataVector rebuilds the columns, which drops the header renderer, widths and cell
          // renderers, so they are all set again below.
          Vector pom=getFileStats();
  		  _model.setDataVector(pom, vnames);
  		  jt.setModel(_model);


  	      // set up font for headers
		  Font pomfont = new Font("Dialog", Font.BOLD, 15);
  		  jt.getTableHeader().setFont(pomfont);



   		  // set table header renderer (multi-lines)
  		  MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
  		  Enumeration enum1 = jt.getColumnModel().getColumns();
  		  while (enum1.hasMoreElements())
           {((TableColumn) enum1.nextElement()).setHeaderRenderer(h_renderer);
  		   }

		  // set column width
		  jt.getColumnModel().getColumn(0).setPreferredWidth(80);
		  jt.getColumnModel().getColumn(1).setPreferredWidth(273);
		  jt.getColumnModel().getColumn(2).setPreferredWidth(80);
		  jt.getColumnModel().getColumn(3).setPreferredWidth(273);
		  jt.getColumnModel().getColumn(4).setPreferredWidth(80);

		  DefaultTableCellRenderer renderer_right=new DefaultTableCellRenderer();
		  renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

   		  TableColumn namecol  = jt.getColumnModel().getColumn(0);
		  namecol.setCellRenderer(renderer_right);
		  TableColumn namecol2 = jt.getColumnModel().getColumn(2);
		  namecol2.setCellRenderer(renderer_right);
 		  TableColumn namecol4 = jt.getColumnModel().getColumn(4);
		  namecol4.setCellRenderer(renderer_right);



 		  // message line
   		  poruka.setForeground(Color.red);
		  poruka.setText(Fun.Convert(""));

 	}



	/**
	 * args must hold at least seven elements; a shorter array throws before the try block is
	 * reached.
	 */
	public static void main(String[] args){

     	 w_poduzece = args[0];
  	     w_nivo     = args[1];
  	     w_skladiste= args[2];
  	     w_trgovina = args[3];
  	     w_godina   = args[4];
		 w_status   = args[5];
	 	 w_operater = args[6];

         try {
		         // If reading the options fails, the error is only printed and the option lookups
		         // below still run.
		         try {IniXml.IniXml();
				        }
   			     catch (Exception ep) {
  			      ep.printStackTrace();
   			     }

   		         helpDirectory    = IniXml.opcije.get("helpDirectory",    "N/A");
	 		     databaseDirectory= IniXml.opcije.get("databaseDirectory","N/A");
	             pdfDirectory     = IniXml.opcije.get("pdfDirectory",     "N/A");
 		         acrobatpath      = IniXml.opcije.get("acrobatpath",      "N/A");
	             dbDriver         = IniXml.opcije.get("dbDriver",         "N/A");
	             dbUrl            = IniXml.opcije.get("dbUrl",            "N/A");
	             dbUser           = IniXml.opcije.get("dbUser",           "N/A");
	             dbPassword       = IniXml.opcije.get("dbPassword",       "N/A");


       		     try {
		   	            String databaseDriverName = dbDriver;
                // Load database driver
                 Class.forName(databaseDriverName).newInstance();

		 	     // If this fails, con stays null and the frame still opens, with getFileStats
		 	     // printing its error.
		 	     con = DriverManager.getConnection(dbUrl,  dbUser, dbPassword);

        	} catch (Exception sqle) {
			   sqle.printStackTrace();
			   System.out.println(sqle.getMessage());
		    }


       		Ug09p02  tf = new Ug09p02();
			// A second closing listener that also closes the shared connection.
			tf.addWindowListener(new WindowAdapter() {
     					    public void windowClosing(WindowEvent e)
          					{
					    	   try {con.close(); }
         	     			   catch (Exception sqle) {
     		    			                         sqle.printStackTrace();
          	        			                     System.out.println(sqle.getMessage());
	       		        		          }
      	   			 	}
 						});
   	       	tf.setVisible(true);

		 }
		 catch (Exception e){
		    e.printStackTrace();
 		    System.out.println("Error in main");

		}


    }

}
